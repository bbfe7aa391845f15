/*
 * Checks CommentManager's create and fetch calls, first against the server named by the app's
 * server_base_url string and then against a local HttpServer. The test class is itself the create
 * and fetch handler. Each helper clears its volatile result field, starts the call, then blocks in
 * waitFor until a callback has set the field, so the calls run one after another. The tests that
 * use baseUrl call server() from AppRun first.
 */
package com.prisaro.comments;

import static com.prisaro.names.AppRun.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.prisaro.comments.api.controller.CommentManager;
import com.prisaro.comments.api.controller.ICreateCommentHandler;
import com.prisaro.comments.api.controller.IFetchCommentsHandler;
import com.prisaro.comments.api.entity.CommentEntity;
import com.prisaro.comments.api.entity.CreateCommentEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;

/** The comments server's part: comments created through CommentManager, then listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest implements ICreateCommentHandler, IFetchCommentsHandler {
    /**
     * Shared page id; the error test appends a suffix so that it adds nothing to this page.
     */
    private static final String PAGE = "comment-api-test";
    // CommentManager holds handlers weakly; this test is the handler and the runner holds it.
    private volatile Boolean created;
    /**
     * Volatile, because the callback that sets the field and the waiting test thread may be
     * different threads.
     */
    private volatile List<CommentEntity> fetched;

    @Test
    public void commentAndReplyCreatedThenListed() throws Exception {
        server();
        create(new CreateCommentEntity(PAGE, 0, token("Ольга"), "Красивое имя"));
        assertTrue(created);
        List<CommentEntity> comments = list();
        // Expects exactly one comment, so the page must start empty when this test runs.
        assertEquals(1, comments.size());
        CommentEntity first = comments.get(0);
        assertEquals("Ольга", first.getUserName());
        assertEquals("Красивое имя", first.getComment());
        // createTime is in seconds, so the current milliseconds are divided by 1000. The check
        // passes when the two differ by less than 60 seconds either way.
        assertTrue(Math.abs(first.getCreateTime() - System.currentTimeMillis() / 1000) < 60);

        create(new CreateCommentEntity(PAGE, first.getId(), token("Иван"), "Согласен"));
        assertTrue(created);
        // The reply is expected second in the list, right after its parent.
        CommentEntity reply = list().get(1);
        assertEquals(first.getId(), reply.getParentId());
        assertEquals("Иван", reply.getUserName());
    }

    @Test
    public void errorReplyCallsOnCommentCreateError() throws Exception {
        server();
        create(new CreateCommentEntity(PAGE + "-error", 0, "", "Без входа"));
        // The server's error reply must reach onCommentCreateError, which leaves created false
        // rather than null.
        assertFalse(created);
    }

    @Test
    public void emptySuccessReplyCallsOnCommentCreateError() throws Exception {
        // A comments server that accepts the create call with 204 No Content.
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // Reset so that waitFor sees this call's result and not an earlier one.
            created = null;
            // The base URL is built from the loopback address and the port the system chose.
            CommentManager.getInstance().createComment("http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/",
                    new CreateCommentEntity(PAGE, 0, token("Ольга"), "Пустой ответ"), this);
            waitFor(() -> created != null);
            assertFalse(created);
        } finally {
            // Stopped with no delay, even when an assertion fails.
            server.stop(0);
        }
    }

    private void create(CreateCommentEntity entity) throws InterruptedException {
        created = null;
        CommentManager.getInstance().createComment(baseUrl(), entity, this);
        // Returns once either callback has set created.
        waitFor(() -> created != null);
    }

    private List<CommentEntity> list() throws InterruptedException {
        fetched = null;
        // Fetches page 0 of the comments for PAGE.
        CommentManager.getInstance().fetchComments(baseUrl(), PAGE, 0, this);
        waitFor(() -> fetched != null);
        return fetched;
    }

    private static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_base_url);
    }

    /** The id token the sign-in stand-in gives an account with this display name. */
    private static String token(String name) {
        // URL-safe Base64 of the UTF-8 bytes, without padding. "Иван" is 8 bytes, which gives 11
        // characters instead of 12 with one "=".
        return Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(UTF_8));
    }

    @Override
    public void onCommentCreated() {
        created = true;
    }

    @Override
    public void onCommentCreateError() {
        created = false;
    }

    @Override
    public void onCommentsFetched(List<CommentEntity> comments) {
        fetched = comments;
    }

    @Override
    public void onCommentsFetchError() {
        // fail throws an AssertionError from inside the callback.
        fail("comments fetch failed");
    }
}
