/*
 * Process-wide singleton that turns Retrofit callbacks into calls on small handler interfaces for
 * fetching and creating comments. Each request builds a CommentApi for the given root URL, whose
 * Retrofit comes from its per-URL cache. The handler is held only through a WeakReference, so a
 * pending request does not keep it reachable; if the handler was null or has been collected when
 * the reply arrives, the result is dropped. Both network failures and non-2xx responses go to the
 * handler's error method.
 */
package com.prisaro.comments.api.controller;

import com.prisaro.comments.api.CommentApi;
import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.api.entity.CreateCommentEntity;
import com.prisaro.comments.api.entity.CreateCommentResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentManager {

    private CommentManager() {}

    /**
     * Holder is initialized on the first getInstance call, and JVM class initialization makes that
     * creation happen once even across threads.
     */
    public static CommentManager getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchComments(String commentsRootUrl, String pageId, int page, IFetchCommentsHandler handler) {
        WeakReference<IFetchCommentsHandler> viewRef = null;
        if (handler != null) {
            viewRef = new WeakReference<>(handler);
        }

        CommentApi api = new CommentApi(commentsRootUrl);
        // An effectively final copy is needed because the anonymous callback captures it.
        WeakReference<IFetchCommentsHandler> finalViewRef = viewRef;
        api.fetchComments(pageId, page, new Callback<List<CommentEntity>>() {
            @Override
            public void onResponse(Call<List<CommentEntity>> call, Response<List<CommentEntity>> response) {
                if (response.isSuccessful()) {
                    // body() can be null on a successful response, and the handler then receives
                    // null unchanged.
                    List<CommentEntity> comments = response.body();
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onCommentsFetched(comments);
                    }
                } else {
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onCommentsFetchError();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentEntity>> call, Throwable t) {
                if (finalViewRef != null && finalViewRef.get() != null) {
                    finalViewRef.get().onCommentsFetchError();
                }
            }
        });
    }

    public void createComment(String commentsRootUrl, CreateCommentEntity entity, ICreateCommentHandler handler) {
        WeakReference<ICreateCommentHandler> viewRef = null;
        if (handler != null) {
            viewRef = new WeakReference<>(handler);

        }
        CommentApi api = new CommentApi(commentsRootUrl);
        WeakReference<ICreateCommentHandler> finalViewRef = viewRef;
        // entity must be non-null, since CommentApi calls its toString before enqueuing.
        api.createComment(entity, new Callback<CreateCommentResponse>() {
            @Override
            public void onResponse(Call<CreateCommentResponse> call, Response<CreateCommentResponse> response) {
                // Success needs a 2xx status, a body and an error field that is exactly "":
                // {"error":""} reports created, while {} (error null) or {"error":"x"} reports an
                // error.
                if (response.isSuccessful() && response.body() != null && "".equals(response.body().getError())) {
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onCommentCreated();
                    }
                } else {
                    if (finalViewRef != null && finalViewRef.get() != null) {
                        finalViewRef.get().onCommentCreateError();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateCommentResponse> call, Throwable t) {
                if (finalViewRef != null && finalViewRef.get() != null) {
                    finalViewRef.get().onCommentCreateError();
                }
            }
        });
    }

    /**
     * Holder exists only to defer creation of INSTANCE until getInstance first touches it.
     */
    private static class Holder {
        private static final CommentManager INSTANCE = new CommentManager();
    }
}
