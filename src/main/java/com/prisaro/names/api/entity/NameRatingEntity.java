package com.prisaro.names.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one rated name in the names list; field names follow the server JSON keys.
 */
public class NameRatingEntity {

    /**
     * Gson fills these fields by reflection, so there are no setters; a reply without a key leaves
     * name null and rating 0.
     */
    @SerializedName("name")
    private String name;

    /**
     * Net vote count kept by the server; it may be negative.
     */
    @SerializedName("rating")
    private int rating;

    public String getName() {
        return name;
    }

    public int getRating() {
        return rating;
    }
}
