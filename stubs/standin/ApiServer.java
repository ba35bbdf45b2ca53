/*
 * Stand-in for the app's API server: a small working replacement of it on this machine, for the
 * tests and for running the start. Not the real server's code. It keeps users, follows and
 * profiles in memory, one state per instance; profiles come from profiles.json beside this file
 * and their pictures from the PNGs beside it. Every call is a POST of JSON to /<method>, answered
 * {"error": false, "data": {...}} or {"error": true, "message": "..."} (both HTTP 200).
 * Run: java standin.ApiServer [port] (default 8765), or ApiServer.start(port) in a test.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ssZ";

    private final HttpServer server;
    /** Number in international form -> its row without number and query_date. */
    private final JSONObject profiles;
    private final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, Integer> userIdsByHash = new HashMap<>();
    /** User id -> followed number -> the name it was followed with, in the order followed. */
    private final Map<Integer, Map<String, String>> follows = new HashMap<>();

    private ApiServer(int port) throws IOException, JSONException {
        profiles = new JSONObject(new String(read(ApiServer.class.getResourceAsStream("profiles.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/image/", this::servePicture);
        server.createContext("/", this::serveCall);
        server.start();
    }

    /** Binds 127.0.0.1:port and serves until stop(). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    /** For tests: the stored user record (device_id, is_premium, subscription, ...) or null. */
    public synchronized JSONObject user(int userId) {
        return users.get(userId);
    }

    private synchronized void serveCall(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            String body = new String(read(exchange.getRequestBody()), "UTF-8");
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            answer.put("data", call(exchange.getRequestURI().getPath().substring(1), request));
            answer.put("error", false);
        } catch (JSONException | IllegalArgumentException e) {
            // A missing field, a bad token or an unknown method all end here.
            answer = new JSONObject();
            try {
                answer.put("error", true);
                answer.put("message", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
    }

    private JSONObject call(String method, JSONObject request) throws JSONException {
        JSONObject data = new JSONObject();
        if (method.equals("app.user.register")) {
            String hash = request.getString("unique_device_hash");
            Integer userId = userIdsByHash.get(hash);
            if (userId == null) {
                userId = users.size() + 1;
                userIdsByHash.put(hash, userId);
                users.put(userId, new JSONObject().put("user_id", userId).put("unique_device_hash", hash));
                follows.put(userId, new LinkedHashMap<String, String>());
            }
            JSONObject user = users.get(userId);
            user.put("device_id", request.opt("device_id"));
            user.put("device_type", request.opt("device_type"));
            user.put("access_token", UUID.randomUUID().toString());
            data.put("user_id", userId);
            data.put("access_token", user.getString("access_token"));
        } else if (method.equals("app.user.update")) {
            JSONObject user = checkedUser(request);
            for (String key : new String[]{"device_id", "is_premium"}) {
                if (request.has(key)) {
                    user.put(key, request.get(key));
                }
            }
        } else if (method.equals("app.user.subscribe")) {
            checkedUser(request).put("subscription", request.getString("data"));
        } else if (method.equals("app.profile.query")) {
            checkedUser(request);
            data = row(request.getString("number"), request.getString("name"));
        } else if (method.equals("app.profile.follow")) {
            Map<String, String> followed = follows.get(checkedUser(request).getInt("user_id"));
            String number = request.getString("number");
            if (!followed.containsKey(number)) {
                followed.put(number, request.getString("name"));
            }
        } else if (method.equals("app.profile.follows")) {
            JSONArray logs = new JSONArray();
            for (Map.Entry<String, String> entry : follows.get(checkedUser(request).getInt("user_id")).entrySet()) {
                logs.put(row(entry.getKey(), entry.getValue()));
            }
            data.put("logs", logs);
        } else {
            throw new IllegalArgumentException("unknown method " + method);
        }
        return data;
    }

    private JSONObject checkedUser(JSONObject request) throws JSONException {
        JSONObject user = users.get(request.optInt("user_id", -1));
        if (user == null) {
            throw new IllegalArgumentException("unknown user");
        }
        if (!user.getString("access_token").equals(request.optString("access_token"))) {
            throw new IllegalArgumentException("wrong access token");
        }
        return user;
    }

    /**
     * The number's current row: from profiles.json when known, else the name given and empty
     * status, picture and dates, offline.
     */
    private JSONObject row(String number, String name) throws JSONException {
        JSONObject profile = profiles.optJSONObject(number);
        JSONObject row = new JSONObject();
        row.put("number", number);
        if (profile != null) {
            for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, profile.get(key));
            }
        } else {
            row.put("name", name);
            row.put("status", "");
            row.put("picture", "");
            row.put("picture_change_date", "");
            row.put("last_seen_date", "");
            row.put("is_online", "0");
            row.put("whatscope_button", false);
        }
        row.put("query_date", new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date()));
        return row;
    }

    /** GET /image/w200h200/<picture> or /image/w640h640/<picture>: a profile's PNG, else 404. */
    private void servePicture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String picture = path.substring(path.lastIndexOf('/') + 1);
        if (path.matches("/image/w(200h200|640h640)/[^/]+") && hasPicture(picture)) {
            send(exchange, 200, "image/png", read(ApiServer.class.getResourceAsStream(picture)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private synchronized boolean hasPicture(String picture) {
        for (Iterator<String> numbers = profiles.keys(); numbers.hasNext(); ) {
            if (picture.equals(profiles.optJSONObject(numbers.next()).optString("picture"))) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
