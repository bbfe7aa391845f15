/*
 * Gson-mapped vote reply whose only field reads the JSON "error" key.
 */
package com.prisaro.names.api.entity;

import com.google.gson.annotations.SerializedName;

public class VoteResponse {
    @SerializedName("error")
    private String mError;

    public String getError() {
        return mError;
    }

    public void setError(String value) {
        mError = value;
    }
}
