package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP request library's request: URL, method, headers and body.
 */
public class Request {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private InputStream body;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setDefineRequestBody(InputStream body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String url() {
        return url;
    }

    public RequestMethod getMethod() {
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
