/*
 * Payload for creating a comment; its toString is the JSON that CommentApi sends in the jsonData
 * field, so the SerializedName keys are the wire format.
 */
package com.prisaro.comments.api.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCommentEntity implements Serializable {

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("parent_cid")
    private long parentId;

    @SerializedName("token")
    private String token;

    @SerializedName("comment")
    private String comment;

    public CreateCommentEntity(String pageId,
                               long parentId,
                               String token,
                               String comment) {
        this.pageId = pageId;
        this.parentId = parentId;
        this.token = token;
        this.comment = comment;
    }

    @Override
    public String toString() {
        // Gson omits null fields by default, so a null token or comment is absent from the JSON
        // rather than sent as null.
        return new Gson().toJson(this);
    }
}
