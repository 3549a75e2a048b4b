package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the SDK's HTTP layer: sends a request with HttpURLConnection on the calling thread.
 * When the system property ops.net.host is set (such as http://127.0.0.1:8080), the request goes to
 * that scheme, host and port, keeping its path.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    public void execute(int what, Request request, HttpCallback<String> callback, boolean showLoading) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.url());
            String host = System.getProperty("ops.net.host");
            if (host != null && !host.isEmpty()) {
                url = new URL(host + url.getFile());
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                byte[] body = readAll(request.getBody());
                connection.setRequestProperty("Content-Type", request.getContentType());
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream answer = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            Response<String> response = new Response<>(answer == null ? null : new String(readAll(answer), StandardCharsets.UTF_8));
            if (code >= 200 && code < 300) {
                callback.onSucceed(what, response);
            } else {
                callback.onFailed(what, response);
            }
        } catch (IOException e) {
            Logger.error("[HttpManager] request failed: " + e);
            callback.onFailed(what, new Response<String>(null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public HttpResult parseResponse(int what, Response<String> response) {
        return new HttpResult(response.get());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
