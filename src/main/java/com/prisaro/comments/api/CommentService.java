/*
 * Declares the two endpoints, relative to the Retrofit base URL, that CommentApi calls: a paged
 * GET "list" and a form POST "create".
 */
package com.prisaro.comments.api;

import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.api.entity.CreateCommentResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentService {

    @GET("list")
    Call<List<CommentEntity>> getComments(@Query("page_id") String pageId, @Query("page") int page);

    /**
     * The payload is one url-encoded field named jsonData holding JSON text, not a JSON request
     * body.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("create")
    Call<CreateCommentResponse> createComment(@Field("jsonData") String data);

}
