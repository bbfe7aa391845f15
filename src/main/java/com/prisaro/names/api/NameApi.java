/*
 * Wraps the Retrofit NameService for the names rating backend, which fetches ranked pages of names
 * and records up and down votes. Retrofit instances are cached per base URL in a static map, and
 * access to that map is synchronized on the map itself. As a result, many NameApi objects built
 * for one URL share a single OkHttp client, and only the service proxy is created per instance.
 * Every request is enqueued asynchronously, and its outcome goes to the caller's Callback.
 */
package com.prisaro.names.api;

import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.api.entity.Rank;
import com.prisaro.names.api.entity.Sex;
import com.prisaro.names.api.entity.VoteResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NameApi {

    private static final HashMap<String, Retrofit> sRetrofits = new HashMap<>();
    private final NameService mApiService;

    public NameApi(String url) {
        Retrofit retrofit;
        synchronized (sRetrofits) {
            retrofit = sRetrofits.get(url);
            if (retrofit == null) {
                final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // At BODY level, the full request and response bodies are logged for every call.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);

                final OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .build();

                // Retrofit.Builder rejects a base URL whose path does not end in "/", so url must
                // satisfy that rule.
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                sRetrofits.put(url, retrofit);
            }
        }

        mApiService = retrofit.create(NameService.class);
    }

    public void fetchNames(@Sex int sex,
                           @Rank int rank,
                           int page,
                           String lang,
                           Callback<List<NameRatingEntity>> callback) {
        Call<List<NameRatingEntity>> call = mApiService.getNames(sex, rank, page, lang);
        call.enqueue(callback);
    }

    public void upVote(String name,
                       Callback<VoteResponse> callback) {
        Call<VoteResponse> call = mApiService.upVote(name);
        call.enqueue(callback);
    }

    public void downVote(String name,
                         Callback<VoteResponse> callback) {
        Call<VoteResponse> call = mApiService.downVote(name);
        call.enqueue(callback);
    }

}
