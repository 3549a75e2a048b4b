package com.drateno.nohttp.rest;

/**
 * Stand-in for the HTTP request library's response: the answer's body.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** Returns the answer's body, null when nothing answered. */
    public T get() {
        return body;
    }
}
