// Stand-in for the app's video API server (Constant.SERVER_URL + "api.php"), which can't be had here: a small
// working replacement on the JDK's HTTP server. It answers the app's requests from stubs/api/data.json,
// filtering, paging and counting per request. Tests and the start bind it to a free local port and point the
// JVM's http.proxyHost/http.proxyPort at it, so the app's own server URLs reach it unchanged.
package com.example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    /** Episodes in one page of ?playlist_id=ID&page=N. */
    public static final int PAGE_SIZE = 5;

    /** Requests counted per playlist id, and the feedback messages per video id. */
    public final Map<String, Integer> views = new ConcurrentHashMap<>();
    public final Map<String, List<String>> feedback = new ConcurrentHashMap<>();

    private final JSONObject data;
    private final HttpServer server;

    /** Starts the server on a free loopback port and routes the JVM's plain HTTP through it. */
    public static ApiServer start() throws IOException, JSONException {
        ApiServer api = new ApiServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
        return api;
    }

    private ApiServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        byte[] body = new byte[0];
        int status = 404;
        try {
            JSONArray answer = answer(query);
            if (answer != null) {
                body = new JSONObject().put("YOUTUBE_PLAYLIST", answer).toString().getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONArray answer(Map<String, String> query) throws JSONException {
        JSONArray answer = new JSONArray();
        if (query.containsKey("cat_list")) {
            return data.getJSONArray("categories");
        } else if (query.containsKey("cat_id")) {
            JSONArray channels = data.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                if (channels.getJSONObject(i).getString("cat_id").equals(query.get("cat_id"))) {
                    answer.put(channels.getJSONObject(i));
                }
            }
            return answer;
        } else if (query.containsKey("playlist_id")) {
            String playlistId = query.get("playlist_id");
            views.merge(playlistId, 1, Integer::sum);
            JSONArray episodes = data.getJSONObject("episodes").optJSONArray(playlistId);
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            for (int i = (page - 1) * PAGE_SIZE; episodes != null && i < Math.min(page * PAGE_SIZE, episodes.length()); i++) {
                answer.put(episodes.get(i));
            }
            return answer;
        } else if (query.containsKey("user_feedback") && query.containsKey("message")) {
            feedback.computeIfAbsent(query.get("video_id"), id -> new CopyOnWriteArrayList<>()).add(query.get("message"));
            return answer.put(new JSONObject().put("success", "1"));
        }
        return null;
    }
}
