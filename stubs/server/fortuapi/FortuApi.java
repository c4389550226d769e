/*
 * Of the Twitter REST API it answers only followers/list and direct_messages/new, and it checks no
 * OAuth authorization on them, whereas Twitter rejects v1.1 requests that are not authenticated.
 */
package fortuapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's web service (every {@code POST Fortuapi.svc/<Operation>} of
 * FortuServices, and the chat upload {@code FileUpload.svc/UploadImage/<id>}) and for the two
 * Twitter REST calls of models/twitter/CustomService: a small working replacement, an HTTPS server
 * on 127.0.0.1 with an in-memory store, applying the rules the client implies (the operations are in
 * {@link Operations}). It also serves {@code Images/<name>} (images it stored) and
 * {@code Files/<name>} (the accounts folder, System property fortu.accounts).
 * <p>
 * Every operation answers HTTP 200 with the envelope {"errorCode","errorMessage","data"} sent as a
 * JSON string, as a web method that returns a string sends it.
 */
public final class FortuApi {

    /** A Twitter direct message the app sent to a follower. */
    public record DirectMessage(long userId, String text) {
    }

    /** A ReportUser request as kept: who reported whom, with which option and message. */
    public record Report(String reporterId, String userId, int optionId, String message) {
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeSpecialFloatingPointValues().create();
    private static HttpsServer server;
    private static Store store = new Store();

    private FortuApi() {
    }

    /**
     * Starts the server once per class loader (its SSLContext from the keystore of System property
     * fortu.keystore) and always sets System property fortu.base_url to its URL.
     */
    public static synchronized void start() {
        if (server == null) {
            try (InputStream in = new FileInputStream(System.getProperty("fortu.keystore"))) {
                char[] pass = "fortupass".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, pass);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, pass);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.createContext("/", FortuApi::handle);
                server.start();
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("The web service's replacement could not start", e);
            }
        }
        System.setProperty("fortu.base_url", base());
    }

    /** Forgets every user, event, message, notification, image, report and direct message. */
    public static synchronized void reset() {
        store = new Store();
    }

    /** Runs an operation as if posted to Fortuapi.svc/<operation>; answers the envelope's JSON. */
    public static synchronized String call(String operation, String json) {
        return envelope(operation, json);
    }

    /** Runs the reminders that the service sends on its schedule (see Operations.remind). */
    public static synchronized void remind() {
        new Operations(store, base()).remind();
    }

    public static synchronized List<DirectMessage> directMessages() {
        return new ArrayList<>(store.directMessages);
    }

    public static synchronized List<Report> reports() {
        return new ArrayList<>(store.reports);
    }

    private static String base() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/v7/";
    }

    private static void handle(HttpExchange x) throws IOException {
        synchronized (FortuApi.class) {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/Fortuapi.svc/")) {
                reply(x, 200, "application/json; charset=utf-8",
                        GSON.toJson(envelope(name, new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/FileUpload.svc/UploadImage/")) {
                String inner = answer(() -> new Operations(store, base()).upload(name,
                        part(body, x.getRequestHeaders().getFirst("Content-Type"), "fileUpload")));
                reply(x, 200, "application/json; charset=utf-8", GSON.toJson(inner).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/Images/") && store.images.containsKey(name)) {
                reply(x, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", store.images.get(name));
            } else if (path.contains("/Files/") && new File(System.getProperty("fortu.accounts"), name).isFile()) {
                File f = new File(System.getProperty("fortu.accounts"), name);
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json" : "image/jpeg";
                reply(x, 200, type, Files.readAllBytes(f.toPath()));
            } else if (path.equals("/1.1/followers/list.json")) {
                // Only user_id picks the account here; Twitter's followers/list also accepts
                // screen_name.
                followers(x, query(x).get("user_id"));
            } else if (path.equals("/1.1/direct_messages/new.json")) {
                // The parameters are read from the query string only; Twitter also takes them
                // form-encoded in the body of the POST.
                directMessage(x, query(x));
            } else {
                reply(x, 404, "text/plain", ("No such resource: " + path).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String envelope(String operation, String json) {
        return answer(() -> new Operations(store, base()).call(operation, new Store.Req(json)));
    }

    /** The envelope of an operation's result, or of its failure. */
    private static String answer(Supplier<Object> operation) {
        JsonObject envelope = new JsonObject();
        try {
            Object data = operation.get();
            envelope.addProperty("errorCode", 0);
            envelope.addProperty("errorMessage", "");
            if (data != null) {
                envelope.add("data", GSON.toJsonTree(data));
            }
        } catch (Store.Fail f) {
            envelope.addProperty("errorCode", f.code);
            envelope.addProperty("errorMessage", f.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("errorCode", 1);
            envelope.addProperty("errorMessage", "The request could not be read: " + e.getMessage());
        }
        return GSON.toJson(envelope);
    }

    /** The content of the multipart/form-data part of that name, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int headers = at + boundary.length, start = indexOf(body, separator, headers);
            int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headers);
            if (start < 0 || end < 0) {
                return null;
            }
            String head = new String(body, headers, start - headers, StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, start + separator.length, end);
            }
            at = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- Twitter: the account of <accounts>/twitter.json and its followers

    private static JsonObject twitterAccount() throws IOException {
        File f = new File(System.getProperty("fortu.accounts"), "twitter.json");
        if (!f.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${fortu.base_url}", base());
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static void followers(HttpExchange x, String userId) throws IOException {
        JsonObject account = twitterAccount();
        if (account == null || !account.get("id").getAsString().equals(userId)) {
            twitterError(x, 404, 50, "User not found.");
            return;
        }
        JsonObject answer = new JsonObject();
        // Every follower comes back in one answer with no next_cursor or previous_cursor, whereas
        // Twitter pages this list through cursors, 20 users a page by default.
        answer.add("users", account.get("followers"));
        reply(x, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void directMessage(HttpExchange x, Map<String, String> query) throws IOException {
        JsonObject account = twitterAccount();
        String to = query.get("user_id");
        boolean follower = false;
        for (int i = 0; account != null && i < account.getAsJsonArray("followers").size(); i++) {
            follower |= account.getAsJsonArray("followers").get(i).getAsJsonObject().get("id").getAsString().equals(to);
        }
        if (!follower) {
            twitterError(x, 403, 150, "You cannot send messages to users who are not following you.");
            return;
        }
        store.directMessages.add(new DirectMessage(Long.parseLong(to), query.get("text")));
        // Twitter answers a sent direct message with the new message object; this stub answers an
        // empty JSON object.
        reply(x, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static void twitterError(HttpExchange x, int status, int code, String message) throws IOException {
        String json = "{\"errors\":[{\"code\":" + code + ",\"message\":" + GSON.toJson(message) + "}]}";
        reply(x, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
