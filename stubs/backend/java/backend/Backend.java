// A stand-in for the app's HTTP backend, used for local runs and tests; it is not the real backend.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in backend: serves the video list from a JSON data file, keeps users, likes, favourites
 * and counts in memory, and serves the files of the "media" folder beside the data file.
 */
public class Backend {

    public static final int DEFAULT_PORT = 8080;
    public static final String DEFAULT_DATA_FILE = "stubs/backend/videos.json";

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    /** One video; counts are ints here and are written out as strings. */
    private static class Video {
        String id;
        String name;
        String videoFile;
        String imageFile;
        String videoType;
        String language;
        int likeCount;
        int favoriteCount;
        int shareCount;
    }

    private static class User {
        String id;
        String email;
        String firstName;
        String lastName;
        String username;
        String image;
    }

    private final int port;
    private final File mediaDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // All state below is guarded by "this".
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Set<String>> likesByUser = new HashMap<>();
    private final Map<String, Set<String>> favoritesByUser = new HashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public Backend(int port, File dataFile) throws IOException {
        this.port = port;
        this.mediaDir = new File(dataFile.getAbsoluteFile().getParentFile(), "media");
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Video video = new Video();
                video.id = item.get("id").getAsString();
                video.name = item.get("name").getAsString();
                video.videoFile = item.get("video").getAsString();
                video.imageFile = item.get("image").getAsString();
                video.videoType = item.get("video_type").getAsString();
                video.language = item.get("language").getAsString();
                video.likeCount = Integer.parseInt(item.get("like_count").getAsString());
                video.favoriteCount = Integer.parseInt(item.get("favorite_count").getAsString());
                video.shareCount = Integer.parseInt(item.get("share_count").getAsString());
                videos.put(video.id, video);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : DEFAULT_DATA_FILE);
        Backend backend = new Backend(DEFAULT_PORT, dataFile);
        backend.start();
        System.out.println("Stand-in backend listening on http://localhost:" + backend.getPort()
                + "/ (data " + dataFile.getAbsolutePath() + ")");
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /** Stops at once and releases the port, so a new instance can start on it straight away. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port actually listened on (useful when constructed with port 0). */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                sendMedia(exchange, path.substring("/media/".length()));
                return;
            }
            Map<String, String> params = readParams(exchange);
            JsonObject answer = route(path, params);
            if (answer == null) {
                sendJson(exchange, 404, failure("Not found", null));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, failure("Server error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, Map<String, String> params) {
        switch (path) {
            case "/videos": return videosAnswer();
            case "/search": return searchAnswer(params.get("name"));
            case "/signup": return signupAnswer(params);
            case "/login": return loginAnswer(params.get("email"));
            case "/like": return markAnswer(likesByUser, params.get("user_id"), params.get("is_like"),
                    params.get("video_id"), true);
            case "/favorite": return markAnswer(favoritesByUser, params.get("user_id"),
                    params.get("is_favorite"), params.get("video_id"), false);
            case "/like_display": return displayAnswer(likesByUser, params.get("user_id"));
            case "/favorite_display": return displayAnswer(favoritesByUser, params.get("user_id"));
            case "/share": return shareAnswer(params.get("video_id"));
            default: return null;
        }
    }

    /** Query-string parameters, then url-encoded form fields from the body (these win). */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 0 && (contentType == null || contentType.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, JSON_TYPE, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        File file = new File(mediaDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || !file.isFile()) {
            sendJson(exchange, 404, failure("Not found", null));
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints ----

    private synchronized JsonObject videosAnswer() {
        JsonArray list = new JsonArray();
        for (Video video : videos.values()) {
            list.add(videoJson(video));
        }
        return success("Videos", list);
    }

    private synchronized JsonObject searchAnswer(String name) {
        String wanted = name == null ? "" : name.toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Video video : videos.values()) {
            if (video.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                list.add(videoJson(video));
            }
        }
        return success(list.size() == 0 ? "No videos found" : "Videos found", list);
    }

    private synchronized JsonObject signupAnswer(Map<String, String> params) {
        String email = params.getOrDefault("email", "");
        if (findUser(email) != null) {
            return failure("Username already exists!", JsonNull.INSTANCE);
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.email = email;
        user.firstName = params.getOrDefault("first_name", "");
        user.lastName = params.getOrDefault("last_name", "");
        user.username = params.getOrDefault("username", "");
        user.image = params.getOrDefault("image", "");
        users.add(user);
        return success("Registered", new JsonPrimitive(user.id));
    }

    private synchronized JsonObject loginAnswer(String email) {
        User user = findUser(email == null ? "" : email);
        if (user == null) {
            return failure("User not found", null);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        answer.addProperty("message", "Login successful");
        answer.addProperty("id", user.id);
        answer.addProperty("username", user.username);
        answer.addProperty("image", user.image);
        return answer;
    }

    /** Like or favourite: action "1" adds the video to the user's set, "2" removes it. */
    private synchronized JsonObject markAnswer(Map<String, Set<String>> marksByUser, String userId,
                                               String action, String videoId, boolean isLike) {
        Video video = videoId == null ? null : videos.get(videoId);
        if (video == null) {
            return failure("Video not found", JsonNull.INSTANCE);
        }
        String userKey = userId == null ? "" : userId;
        Set<String> marks = marksByUser.computeIfAbsent(userKey, key -> new LinkedHashSet<>());
        if ("1".equals(action)) {
            if (marks.add(video.id)) {
                changeCount(video, isLike, +1);
            }
            return success("Video " + (isLike ? "liked" : "added to favorites"),
                    new JsonPrimitive(isLike ? "liked" : "favorited"));
        }
        if ("2".equals(action)) {
            if (marks.remove(video.id)) {
                changeCount(video, isLike, -1);
            }
            return success("Video " + (isLike ? "unliked" : "removed from favorites"),
                    new JsonPrimitive(isLike ? "unliked" : "unfavorited"));
        }
        return failure("Invalid is_" + (isLike ? "like" : "favorite") + " value", JsonNull.INSTANCE);
    }

    private static void changeCount(Video video, boolean isLike, int change) {
        if (isLike) {
            video.likeCount += change;
        } else {
            video.favoriteCount += change;
        }
    }

    private synchronized JsonObject displayAnswer(Map<String, Set<String>> marksByUser, String userId) {
        JsonArray list = new JsonArray();
        Set<String> marks = marksByUser.get(userId == null ? "" : userId);
        if (marks != null) {
            for (String videoId : marks) {
                list.add(videoJson(videos.get(videoId)));
            }
        }
        return success(list.size() == 0 ? "No videos" : "Videos", list);
    }

    private synchronized JsonObject shareAnswer(String videoId) {
        Video video = videoId == null ? null : videos.get(videoId);
        if (video == null) {
            return failure("Video not found", new JsonArray());
        }
        video.shareCount++;
        JsonArray list = new JsonArray();
        list.add(videoJson(video));
        return success("Shared", list);
    }

    // ---- helpers ----

    private User findUser(String email) {
        for (User user : users) {
            if (user.email.equals(email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject videoJson(Video video) {
        String mediaBase = "http://localhost:" + getPort() + "/media/";
        JsonObject json = new JsonObject();
        json.addProperty("id", video.id);
        json.addProperty("user_id", "0");
        json.addProperty("likes", "0");
        json.addProperty("video_url", mediaBase + video.videoFile);
        json.addProperty("img_url", mediaBase + video.imageFile);
        json.addProperty("download_status", "0");
        json.addProperty("is_like", "0");
        json.addProperty("video_type", video.videoType);
        json.addProperty("language", video.language);
        json.addProperty("name", video.name);
        json.addProperty("user_image", "");
        json.addProperty("is_favorite", "0");
        JsonObject count = new JsonObject();
        count.addProperty("share_count", String.valueOf(video.shareCount));
        count.addProperty("like_count", String.valueOf(video.likeCount));
        count.addProperty("favorite_count", String.valueOf(video.favoriteCount));
        json.add("count", count);
        return json;
    }

    private static JsonObject success(String message, JsonElement data) {
        return answer("true", message, data);
    }

    private static JsonObject failure(String message, JsonElement data) {
        return answer("false", message, data);
    }

    /** {"status":…,"message":…,"data":…}; a null data leaves "data" out. */
    private static JsonObject answer(String status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }
}
