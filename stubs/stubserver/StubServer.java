// Small working replacement for the app's three servers, for local runs and tests: one in-memory
// HTTPS server (com.sun.net.httpserver) on 127.0.0.1 with the names rating API under /info/nameapi/
// (NameService), the comments API under /comments/ (CommentService) and the country lookup at
// /geoip/country.php (IsoCountry). The app's hostnames reach it through a JVM hosts file; its key
// comes from the keystore named by -Dstubserver.keystore (password -Dstubserver.password).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** Names per page of the rating list and comments per page of the comments list. */
    public static final int PAGE_SIZE = 20;

    private static final String COUNTRY_PROPERTY = "stubserver.country";
    /** Sex and rank values as the app's Sex and Rank send them. */
    private static final int MAN = 1, WOMAN = 2, BEST = 0, WORST = 1;

    private static final String[] MEN = {"Александр", "Дмитрий", "Максим", "Сергей", "Андрей",
            "Алексей", "Артём", "Илья", "Кирилл", "Михаил", "Никита", "Матвей", "Роман", "Егор",
            "Арсений", "Иван", "Денис", "Евгений", "Даниил", "Тимофей", "Владислав", "Игорь",
            "Владимир", "Павел", "Руслан"};
    private static final String[] WOMEN = {"Анастасия", "Мария", "Дарья", "Анна", "Елизавета",
            "Полина", "Виктория", "Екатерина", "Софья", "Александра", "Ксения", "Алиса", "Вероника",
            "Алёна", "Валерия", "Варвара", "Ольга", "Наталья", "Татьяна", "Ирина", "Елена",
            "Светлана", "Юлия", "Людмила", "Галина"};

    private final Gson gson = new Gson();
    private final HttpsServer server;
    private final Map<String, RatedName> names = new HashMap<>();
    /** All comments of all pages in creation order, so a parent always comes before its replies. */
    private final List<Comment> comments = new ArrayList<>();
    private int lastCommentId;

    /** One name of the rating; the sex is not sent. */
    private static class RatedName {
        String name;
        int rating;
        transient int sex;

        RatedName(String name, int sex, int rating) {
            this.name = name;
            this.sex = sex;
            this.rating = rating;
        }
    }

    /** A stored comment; the field names are the JSON keys CommentEntity reads. */
    private static class Comment {
        int id;
        long parent_cid;
        String page_id;
        String user_name;
        String comment;
        long createtime;
        int stick;
    }

    /** The jsonData of a create request, as CreateCommentEntity writes it. */
    private static class NewComment {
        String page_id;
        long parent_cid;
        String token;
        String comment;
    }

    /** Answers a request ("GET names", "POST create", ...) with the body text, or null for 404. */
    private interface Api {
        String answer(String request, Map<String, String> params);
    }

    private StubServer(int port) throws Exception {
        for (int i = 0; i < MEN.length; i++) {
            names.put(MEN[i], new RatedName(MEN[i], MAN, 300 - 11 * i));
        }
        for (int i = 0; i < WOMEN.length; i++) {
            names.put(WOMEN[i], new RatedName(WOMEN[i], WOMAN, 295 - 11 * i));
        }
        char[] password = System.getProperty("stubserver.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("stubserver.keystore")), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // The JDK's own TLS, also when a test runtime has put another provider first.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        // A test runtime may have put Conscrypt first, whose EC parameters fail the JDK TLS classes'
        // one-time initialisation; a first engine made with the JDK providers alone initialises them.
        Provider first = Security.getProviders()[0];
        boolean foreign = !"SUN".equals(first.getName());
        if (foreign) Security.removeProvider(first.getName());
        try {
            ssl.createSSLEngine();
        } finally {
            if (foreign) Security.insertProviderAt(first, 1);
        }

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/info/nameapi/", ex -> handle(ex, "application/json", this::ratingApi));
        server.createContext("/comments/", ex -> handle(ex, "application/json", this::commentsApi));
        server.createContext("/geoip/country.php", ex -> handle(ex, "text/plain", this::countryLookup));
        server.start();
    }

    /** Starts a server with freshly seeded data on 127.0.0.1:port. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the ISO code the country lookup answers; "" makes it answer an empty body. */
    public static void setCountry(String isoCode) {
        System.setProperty(COUNTRY_PROPERTY, isoCode);
    }

    /** Current rating of a name, or null when the server does not know it. */
    public synchronized Integer getRating(String name) {
        RatedName rated = names.get(name);
        return rated == null ? null : rated.rating;
    }

    /** Start command: serves on the given port (443 by default) until the process is killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("StubServer listening on https://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private synchronized String ratingApi(String request, Map<String, String> params) {
        switch (request) {
            case "GET names":
                int sex = Integer.parseInt(params.get("sex"));
                int rank = Integer.parseInt(params.get("rank"));
                if ((sex != MAN && sex != WOMAN) || (rank != BEST && rank != WORST)) {
                    throw new IllegalArgumentException("bad sex or rank");
                }
                List<RatedName> list = new ArrayList<>();
                for (RatedName rated : names.values()) {
                    if (rated.sex == sex) list.add(rated);
                }
                Comparator<RatedName> best = Comparator.comparingInt((RatedName r) -> -r.rating)
                        .thenComparing(r -> r.name);
                list.sort(rank == WORST ? best.reversed() : best);
                return gson.toJson(page(list, Integer.parseInt(params.get("page"))));
            case "POST upvote":
                return vote(params.get("name"), 1);
            case "POST downvote":
                return vote(params.get("name"), -1);
            default:
                return null;
        }
    }

    /**
     * An unknown name is added at rating 0 before the vote; its sex is guessed from the ending, as
     * Russian women's names and patronymics end in "а" or "я".
     */
    private String vote(String name, int delta) {
        if (name == null || name.trim().isEmpty()) return error("name is empty");
        String key = name.trim();
        names.computeIfAbsent(key, n -> new RatedName(n, n.matches(".*[ая]") ? WOMAN : MAN, 0))
                .rating += delta;
        return error("");
    }

    private synchronized String commentsApi(String request, Map<String, String> params) {
        switch (request) {
            case "GET list":
                List<Comment> list = new ArrayList<>();
                for (Comment comment : comments) {
                    if (comment.page_id.equals(params.get("page_id"))) list.add(comment);
                }
                return gson.toJson(page(list, Integer.parseInt(params.get("page"))));
            case "POST create":
                NewComment posted = gson.fromJson(params.get("jsonData"), NewComment.class);
                String author = author(posted.token);
                if (author == null) return error("invalid token");
                if (posted.comment == null || posted.comment.trim().isEmpty()) return error("comment is empty");
                Comment comment = new Comment();
                comment.id = ++lastCommentId;
                comment.parent_cid = posted.parent_cid;
                comment.page_id = posted.page_id;
                comment.user_name = author;
                comment.comment = posted.comment;
                // Seconds: CommentsTreeAdapter multiplies createtime by 1000.
                comment.createtime = System.currentTimeMillis() / 1000;
                comments.add(comment);
                return error("");
            default:
                return null;
        }
    }

    /** The display name in a sign-in token (URL-safe Base64 of UTF-8), or null if there is none. */
    private static String author(String token) {
        try {
            String name = new String(Base64.getUrlDecoder().decode(token), UTF_8);
            return name.isBlank() ? null : name;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A POST asking data=country answers the configured ISO code as plain text; the context is the
     * whole path, so the request is "POST ".
     */
    private String countryLookup(String request, Map<String, String> params) {
        if (!request.equals("POST ") || !"country".equals(params.get("data"))) return null;
        return System.getProperty(COUNTRY_PROPERTY, "US");
    }

    private String error(String message) {
        return gson.toJson(Collections.singletonMap("error", message));
    }

    /** The given page (first is 0) of a list; a page past the end is empty. */
    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(page * PAGE_SIZE, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }

    /**
     * Passes method, path below the context and query plus form parameters to the api; a missing
     * or bad parameter answers 400.
     */
    private void handle(HttpExchange exchange, String contentType, Api api) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        int code = 200;
        String body;
        try {
            body = api.answer(exchange.getRequestMethod() + " " + path, params);
            if (body == null) {
                code = 404;
                body = "";
            }
        } catch (RuntimeException e) {
            code = 400;
            body = "bad request: " + e;
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        // -1 tells the server there is no body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }
}
