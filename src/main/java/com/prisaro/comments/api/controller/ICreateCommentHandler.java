/*
 * Receives the outcome of CommentManager.createComment, one method per result.
 */
package com.prisaro.comments.api.controller;

public interface ICreateCommentHandler {

    void onCommentCreated();

    void onCommentCreateError();

}
