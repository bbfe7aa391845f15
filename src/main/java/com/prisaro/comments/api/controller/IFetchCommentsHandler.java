/*
 * Receives CommentManager.fetchComments results: the parsed list, or an error signal.
 */
package com.prisaro.comments.api.controller;

import com.prisaro.comments.api.entity.CommentEntity;

import java.util.List;

public interface IFetchCommentsHandler {

    /**
     * comments may be null when a successful response had no body.
     */
    void onCommentsFetched(List<CommentEntity> comments);

    void onCommentsFetchError();

}
