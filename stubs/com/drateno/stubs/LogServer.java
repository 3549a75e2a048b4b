package com.drateno.stubs;

import com.drateno.sdk.kit.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the SDK's log collector (POST /log/event), for one game registered under its app
 * key; it listens on a free loopback port.
 */
public class LogServer {

    private final String appKey;
    private final HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    public LogServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log/event", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies it accepted, unzipped. */
    public List<String> getBodies() {
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        String answer;
        try {
            JSONObject request = new JSONObject(body);
            String gameAppKey = request.optString("game_appkey");
            String sign = SignUtils.sign(gameAppKey + request.optString("timestamp") + "logupload");
            if (!appKey.equals(gameAppKey)) {
                answer = "{\"error_code\":1,\"error_msg\":\"unknown game_appkey\"}";
            } else if (!sign.equals(request.optString("sign"))) {
                answer = "{\"error_code\":2,\"error_msg\":\"bad sign\"}";
            } else {
                bodies.add(body);
                answer = "{\"error_code\":0}";
            }
        } catch (JSONException e) {
            answer = "{\"error_code\":3,\"error_msg\":\"bad body\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
