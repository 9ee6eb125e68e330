/*
 * Serves the app's chat, YouTv and power API calls from one local HttpServer, and handles each
 * request while holding a lock on a single JSON state object. handle reads the body, and route
 * splits the raw path into an API prefix and decoded segments. route then builds a key from the
 * method, the first segment and one "{}" per further segment, which chatApi, youTvApi or powerApi
 * match. POST bodies are parsed as forms except on the power API, which reads a JSON array.
 * Handlers read and write the state through find, list and child, and answer with objects built by
 * result or withData.
 */
package stub.backend;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's three backend servers (the chat API, the YouTv API and the power API),
 * which can't be had here. One server on 127.0.0.1 serves them under {@code /chat/api/}
 * (ApiInterface), {@code /api/} (ApiInterfaceYouTv) and {@code /power/api/}
 * (ApiInterfaceInsanPower), answering only the endpoints the app calls, from an in-memory state
 * loaded from {@code stubs/backend-data.json}. Writes change that state only. Unknown paths get
 * 404, malformed input 400.
 * <p>
 * The data file is one JSON object:
 * <ul>
 * <li>{@code users}: chat-API users (user_id, nama_lengkap, email, no_hp, keycode, tahun_lahir
 * optional); updateProfile adds hobi and jenis_kelamin.</li>
 * <li>{@code stream_users}: YouTv users (user_id, no_hp, keycode, secret_key, streamid,
 * streamurl).</li>
 * <li>{@code firebase_tokens}: user_id to {app_name: token}.</li>
 * <li>{@code notifications}, {@code chats}, {@code media}: keycode to a list of Notification,
 * Comment (fullname and comment, oldest first) and Media rows.</li>
 * <li>{@code channel_groups}: ChannelGroup rows plus channel_type (TV or RADIO) and app_name;
 * {@code channels}: Channel rows; {@code channel_view_logs}, {@code radio_view_logs}: rows of
 * user_id, channel_id, device_type, whose distinct users getVisitor counts.</li>
 * <li>{@code parameters}: Parameter rows; {@code video_resolutions}: format, resolution, bandwidth
 * and maxbandwidth (Kbps), all served whatever bandwidth is asked; {@code documents}: Document rows.</li>
 * <li>{@code live_access}: user_id to {live_type: stored key}, a type being present meaning access
 * is granted; {@code live_contact}: the wa number and text sent with a refusal.</li>
 * <li>{@code electricity_conditions}: phone number to a list of ElectricityCondition rows.</li>
 * </ul>
 * Tests read and change the state through {@link #state()}, synchronizing on it.
 */
public class BackendServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject state;

    private BackendServer(HttpServer server, JsonObject state) {
        this.server = server;
        this.state = state;
    }

    /** Loads the data file and starts serving on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend-data.json"), StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer backend = new BackendServer(http, new JsonParser().parse(reader).getAsJsonObject());
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.chatApiUrl());
        System.out.println(backend.youTvApiUrl());
        System.out.println(backend.powerApiUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String chatApiUrl() {
        return "http://127.0.0.1:" + port() + "/chat/api/";
    }

    public String youTvApiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String powerApiUrl() {
        return "http://127.0.0.1:" + port() + "/power/api/";
    }

    /** Points the app's three API clients at this server. */
    public void pointAppHere() {
        System.setProperty("player.api.url", chatApiUrl());
        System.setProperty("player.api.youtv.url", youTvApiUrl());
        System.setProperty("player.api.insanpower.url", powerApiUrl());
    }

    public void stop() {
        server.stop(0);
    }

    /** The live state; synchronize on it while reading or changing it. */
    public JsonObject state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getRawPath();
        int code = 200;
        String json;
        synchronized (state) {
            try {
                JsonElement answer = route(exchange.getRequestMethod(), path, body);
                if (answer == null) {
                    code = 404;
                    answer = result(false, "Not found");
                }
                json = GSON.toJson(answer);
            } catch (RuntimeException e) {
                code = 400;
                json = GSON.toJson(result(false, "Bad request: " + e.getMessage()));
            }
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Dispatches on the API prefix and a key like "GET getChannelByGroup/{}/{}", where each "{}"
     * stands for one path segment, found in p. Null for an unknown path.
     */
    private JsonElement route(String method, String path, String body) {
        String api = "";
        for (String prefix : new String[]{"/chat/api/", "/api/", "/power/api/"}) {
            if (path.startsWith(prefix)) {
                api = prefix;
                break;
            }
        }
        List<String> p = new ArrayList<>();
        for (String segment : path.substring(api.length()).split("/", -1)) {
            p.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        String key = method + " " + p.get(0) + "/{}".repeat(p.size() - 1);
        Map<String, String> f = method.equals("POST") && !api.equals("/power/api/") ? form(body) : null;
        return api.equals("/chat/api/") ? chatApi(key, p, f)
                : api.equals("/api/") ? youTvApi(key, p, f)
                : api.equals("/power/api/") ? powerApi(key, p, body) : null;
    }

    private JsonElement chatApi(String key, List<String> p, Map<String, String> f) {
        switch (key) {
            case "POST login":
                return find(array("users"), "no_hp", field(f, "no_hp")) == null
                        ? result(false, "Phone number is not registered") : result(true, "Login success");
            case "POST getDataUser":
                return userResponse(array("users"), f,
                        "user_id", "email", "nama_lengkap", "no_hp", "keycode", "tahun_lahir");
            case "POST updateFirebaseToken":
                child(state.getAsJsonObject("firebase_tokens"), field(f, "user_id"), new JsonObject())
                        .getAsJsonObject().addProperty(field(f, "app_name"), field(f, "token"));
                return result(true, "Token updated");
            case "POST updateProfile":
                return updateProfile(f);
            case "POST getNotification":
                return notifications(field(f, "keycode"), field(f, "keyword"));
            case "POST getChat":
                return withData(list("chats", field(f, "keycode")));
            case "POST sendChat":
                return sendChat(field(f, "keycode"), field(f, "message"));
            case "POST getMedia":
                return withData(list("media", field(f, "keycode")));
            case "GET getChannelGroup/{}":
                return groups("TV", p.get(1));
            case "GET getRadioGroup/{}":
                return groups("RADIO", p.get(1));
            case "GET getChannelByGroup/{}/{}":
                return channels("TV", p.get(1), p.get(2));
            case "GET getRadioByGroup/{}/{}":
                return channels("RADIO", p.get(1), p.get(2));
            case "POST addChannelViewLog":
                return viewLog("TV", "channel_view_logs", f);
            case "POST addRadioViewLog":
                return viewLog("RADIO", "radio_view_logs", f);
            default:
                return null;
        }
    }

    private JsonElement youTvApi(String key, List<String> p, Map<String, String> f) {
        switch (key) {
            case "POST getDataUser":
                return userResponse(array("stream_users"), f,
                        "user_id", "keycode", "secret_key", "streamid");
            case "GET getParameterById/{}":
                return find(array("parameters"), "parameter_id", p.get(1));
            case "GET getVisitor":
                return visitors();
            case "POST getStreamInfo":
                return streamInfo(field(f, "token"), field(f, "hash"), field(f, "keycode"));
            case "GET getVideoResolution/{}":
                return array("video_resolutions");
            case "POST getLiveAccess":
                return liveAccess(field(f, "user_id"), field(f, "live_type"));
            case "POST updateLiveKey": {
                String type = field(f, "live_type");
                JsonObject access = state.getAsJsonObject("live_access").getAsJsonObject(field(f, "user_id"));
                if (access == null || !access.has(type)) {
                    return result(false, "No access to live " + type);
                }
                access.addProperty(type, field(f, "key"));
                return result(true, "Live " + type + " key saved");
            }
            case "GET document/{}":
                return p.get(1).equals("getList") ? array("documents") : null;
            default:
                return null;
        }
    }

    private JsonElement powerApi(String key, List<String> p, String body) {
        switch (key) {
            case "GET getElectricityConditionList/{}":
                return withData(list("electricity_conditions", p.get(1)));
            case "POST updateElectricityCondition":
                for (JsonElement e : new JsonParser().parse(body).getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject();
                    String id = string(sent, "electricity_condition_id");
                    JsonObject row = electricityCondition(id);
                    if (row == null) {
                        return result(false, "Unknown electricity condition " + id);
                    }
                    // A bound sent as null arrives as no member at all and is stored as null.
                    for (String bound : new String[]{"normal_first_condition", "normal_second_condition"}) {
                        row.add(bound, sent.get(bound));
                    }
                }
                return result(true, "Normal conditions saved");
            default:
                return null;
        }
    }

    private JsonObject electricityCondition(String id) {
        for (Map.Entry<String, JsonElement> phone : state.getAsJsonObject("electricity_conditions").entrySet()) {
            JsonObject row = find(phone.getValue().getAsJsonArray(), "electricity_condition_id", id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private JsonObject userResponse(JsonArray users, Map<String, String> f, String... fields) {
        JsonObject user = find(users, "no_hp", field(f, "no_hp"));
        if (user == null) {
            return result(false, "Phone number is not registered");
        }
        JsonObject shown = new JsonObject();
        for (String name : fields) {
            shown.add(name, user.get(name));
        }
        JsonObject answer = result(true, null);
        answer.add("user", shown);
        return answer;
    }

    private JsonObject updateProfile(Map<String, String> f) {
        JsonObject user = find(array("users"), "user_id", field(f, "user_id"));
        if (user == null) {
            return result(false, "User not found");
        }
        for (String name : new String[]{"tahun_lahir", "hobi", "jenis_kelamin"}) {
            user.addProperty(name, f.get(name));
        }
        return result(true, "Profile updated");
    }

    private JsonObject notifications(String keycode, String keyword) {
        String word = keyword.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : list("notifications", keycode)) {
            JsonObject n = e.getAsJsonObject();
            if (string(n, "title").toLowerCase(Locale.ROOT).contains(word)
                    || string(n, "body").toLowerCase(Locale.ROOT).contains(word)) {
                out.add(n);
            }
        }
        return withData(out);
    }

    private JsonObject sendChat(String keycode, String message) {
        JsonObject user = find(array("users"), "keycode", keycode);
        if (user == null) {
            return result(false, "Unknown keycode");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("fullname", string(user, "nama_lengkap"));
        comment.addProperty("comment", message);
        child(state.getAsJsonObject("chats"), keycode, new JsonArray()).getAsJsonArray().add(comment);
        return result(true, "Message sent");
    }

    private JsonArray groups(String type, String appName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("channel_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals(string(g, "channel_type")) && appName.equals(string(g, "app_name"))) {
                out.add(g);
            }
        }
        return out;
    }

    private JsonArray channels(String type, String appName, String groupId) {
        JsonArray out = new JsonArray();
        if (find(groups(type, appName), "channel_group_id", groupId) != null) {
            for (JsonElement e : array("channels")) {
                JsonObject c = e.getAsJsonObject();
                if (type.equals(string(c, "channel_type")) && groupId.equals(string(c, "channel_group_id"))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private JsonObject viewLog(String type, String log, Map<String, String> f) {
        JsonObject channel = find(array("channels"), "channel_id", field(f, "channel_id"));
        if (channel == null || !type.equals(string(channel, "channel_type"))) {
            return result(false, "Channel not found");
        }
        JsonObject row = new JsonObject();
        for (String name : new String[]{"user_id", "channel_id", "device_type"}) {
            row.addProperty(name, f.get(name));
        }
        array(log).add(row);
        return result(true, "View logged");
    }

    /** The distinct users in the channel and radio view logs. */
    private JsonObject visitors() {
        Set<String> users = new HashSet<>();
        for (String log : new String[]{"channel_view_logs", "radio_view_logs"}) {
            for (JsonElement e : array(log)) {
                users.add(string(e.getAsJsonObject(), "user_id"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", String.valueOf(users.size()));
        return answer;
    }

    private JsonObject streamInfo(String token, String hash, String keycode) {
        JsonObject user = find(array("stream_users"), "keycode", keycode);
        if (user == null) {
            return result(false, "Unknown keycode");
        }
        String expected = Hashing.sha256().hashString(string(user, "secret_key") + token, StandardCharsets.UTF_8).toString();
        if (!expected.equals(hash)) {
            return result(false, "Invalid signature");
        }
        JsonObject answer = result(true, null);
        answer.addProperty("streamurl", string(user, "streamurl"));
        return answer;
    }

    private JsonObject liveAccess(String userId, String type) {
        JsonObject access = state.getAsJsonObject("live_access").getAsJsonObject(userId);
        if (access != null && access.has(type)) {
            return result(true, access.get(type).getAsString());
        }
        JsonObject contact = state.getAsJsonObject("live_contact");
        JsonObject answer = result(false, "No access to live " + type + ". Contact the admin?");
        answer.add("wa", contact.get("wa"));
        answer.add("text", contact.get("text"));
        return answer;
    }

    private JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    /** The list under key in the keyed section, or an empty one. */
    private JsonArray list(String section, String key) {
        JsonElement e = state.getAsJsonObject(section).get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static JsonElement child(JsonObject parent, String name, JsonElement empty) {
        if (!parent.has(name)) {
            parent.add(name, empty);
        }
        return parent.get(name);
    }

    private static JsonObject find(JsonArray rows, String name, String value) {
        for (JsonElement e : rows) {
            if (value.equals(string(e.getAsJsonObject(), name))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject withData(JsonArray data) {
        JsonObject r = result(true, null);
        r.add("data", data);
        return r;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return f;
    }

    private static String field(Map<String, String> f, String name) {
        String value = f.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Missing field " + name);
        }
        return value;
    }
}
