/*
 * Adapts NameApi's Retrofit callbacks to simpler handlers. fetchNames builds a new NameApi on each
 * call, and that NameApi reuses the cached Retrofit for the base URL. Results reach an
 * IFetchNamesHandler that is held only through a WeakReference, so a null handler or one already
 * garbage-collected receives nothing. Votes are fire-and-forget, and both their responses and
 * failures are ignored.
 */
package com.prisaro.names.api.controller;

import com.prisaro.names.api.NameApi;
import com.prisaro.names.api.entity.NameRatingEntity;
import com.prisaro.names.api.entity.Rank;
import com.prisaro.names.api.entity.Sex;
import com.prisaro.names.api.entity.VoteResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NameManager {

    private final String baseUrl;

    public NameManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void fetchNames(@Sex int sex, @Rank int rank, int page, String lang,
                           IFetchNamesHandler handler) {
        // A weak reference keeps a pending request from holding the handler reachable after its
        // owner is gone.
        WeakReference<IFetchNamesHandler> viewRef = null;
        if (handler != null) {
            viewRef = new WeakReference<>(handler);
        }
        final WeakReference<IFetchNamesHandler> finalViewRef = viewRef;
        NameApi nameApi = new NameApi(baseUrl);
        nameApi.fetchNames(sex, rank, page, lang, new Callback<List<NameRatingEntity>>() {
            @Override
            public void onResponse(Call<List<NameRatingEntity>> call, Response<List<NameRatingEntity>> response) {
                if (response.isSuccessful()) {
                    List<NameRatingEntity> names = response.body();
                    // A successful response without a body is delivered as an empty list, so
                    // handlers never receive null on success.
                    if (names == null) {
                        names = new ArrayList<>();
                    }
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onNamesFetched(names);
                    }
                } else {
                    // A non-2xx HTTP status and a network failure both end in onNamesFetchError,
                    // and no detail about the cause is passed on.
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onNamesFetchError();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NameRatingEntity>> call, Throwable t) {
                if (finalViewRef != null && finalViewRef.get() != null) {
                    finalViewRef.get().onNamesFetchError();
                }
            }
        });
    }

    /**
     * The vote is sent asynchronously, and both callback methods are empty, so neither the server
     * reply nor a failure is reported.
     */
    public void upVote(String name) {
        NameApi nameApi = new NameApi(baseUrl);
        nameApi.upVote(name, new Callback<VoteResponse>() {
            @Override
            public void onResponse(Call<VoteResponse> call, Response<VoteResponse> response) {
            }

            @Override
            public void onFailure(Call<VoteResponse> call, Throwable t) {
            }
        });
    }

    public void downVote(String name) {
        NameApi nameApi = new NameApi(baseUrl);
        nameApi.downVote(name, new Callback<VoteResponse>() {
            @Override
            public void onResponse(Call<VoteResponse> call, Response<VoteResponse> response) {
            }

            @Override
            public void onFailure(Call<VoteResponse> call, Throwable t) {
            }
        });
    }
}
