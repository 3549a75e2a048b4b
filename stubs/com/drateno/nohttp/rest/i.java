package com.drateno.nohttp.rest;

/**
 * Stand-in for the HTTP request library's response: the answer's body.
 */
public class i<T> {

    private final T body;

    public i(T body) {
        this.body = body;
    }

    /** Returns the answer's body, null when nothing answered. */
    public T a() {
        return body;
    }
}
