package com.drateno.nohttp.rest;

import com.drateno.nohttp.n;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP request library's request: URL, method, headers and body.
 */
public class f {

    private final String url;
    private final n method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InputStream body;
    private String contentType;

    public f(String url, n method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a header. */
    public void b(String name, String value) {
        headers.put(name, value);
    }

    /** Sets the body and its content type. */
    public void a(InputStream body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    /** Returns the URL. */
    public String z() {
        return url;
    }

    public n getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
