/*
 * Gson target for the create endpoint's reply; CommentManager counts only an empty error string as
 * success.
 */
package com.prisaro.comments.api.entity;

import com.google.gson.annotations.SerializedName;

public class CreateCommentResponse {

    @SerializedName("error")
    private String mError;

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }

}
