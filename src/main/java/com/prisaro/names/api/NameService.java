package com.prisaro.names.api;

import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.api.entity.Rank;
import com.prisaro.names.api.entity.Sex;
import com.prisaro.names.api.entity.VoteResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of the names rating API; paths are relative to the base URL given to NameApi.
 */
public interface NameService {

    /**
     * Returns one page of rated names of one sex, best or worst first; the first page is 0.
     */
    @GET("names")
    Call<List<NameRatingEntity>> getNames(@Query("sex") @Sex int sex,
                                          @Query("rank") @Rank int rank,
                                          @Query("page") int page,
                                          @Query("lang") String lang);

    /**
     * Raises the name's rating by one; a name the server does not know yet is added.
     */
    @FormUrlEncoded
    @POST("upvote")
    Call<VoteResponse> upVote(@Field("name") String name);

    /**
     * Lowers the name's rating by one. Like upVote it is form-encoded, so the name travels in the
     * POST body rather than the URL, and the reply has the same VoteResponse shape.
     */
    @FormUrlEncoded
    @POST("downvote")
    Call<VoteResponse> downVote(@Field("name") String name);

}
