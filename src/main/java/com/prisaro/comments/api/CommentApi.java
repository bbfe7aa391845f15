/*
 * Wraps a Retrofit-built CommentService for one base URL and starts asynchronous calls to list and
 * to create comments. Retrofit instances are cached per base URL in a static map shared by every
 * CommentApi, so building many CommentApi objects for the same URL reuses one OkHttp client.
 * Results are delivered only through the Retrofit Callback the caller passes, because enqueue
 * returns at once.
 */
package com.prisaro.comments.api;

import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.api.entity.CreateCommentEntity;
import com.prisaro.comments.api.entity.CreateCommentResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentApi {

    /**
     * Keyed by the exact base URL string; entries are never removed, so the map grows by one per
     * distinct URL.
     */
    private static final HashMap<String, Retrofit> sRetrofits = new HashMap<>();

    private CommentService mApiService;

    public CommentApi(String baseUrl) {
        Retrofit retrofit;
        // Locking on the map keeps two threads that construct with the same new URL from each
        // building a client and overwriting the other's entry.
        synchronized (sRetrofits) {
            retrofit = sRetrofits.get(baseUrl);
            if (retrofit == null) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Request bodies carry the user token, so they are not logged
                interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();

                // Retrofit rejects a base URL that does not end in "/", so such a URL throws here.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                sRetrofits.put(baseUrl, retrofit);
            }
        }
        // Runs outside the lock: each CommentApi gets its own service proxy over the shared
        // Retrofit.
        mApiService = retrofit.create(CommentService.class);
    }

    public void fetchComments(String pageId, int page, Callback<List<CommentEntity>> callback) {
        Call<List<CommentEntity>> call = mApiService.getComments(pageId, page);
        call.enqueue(callback);
    }

    public void createComment(CreateCommentEntity entity, Callback<CreateCommentResponse> callback) {
        // The whole entity goes out as the JSON text its toString returns, so entity must not be
        // null.
        Call<CreateCommentResponse> call = mApiService.createComment(entity.toString());
        call.enqueue(callback);
    }
}
