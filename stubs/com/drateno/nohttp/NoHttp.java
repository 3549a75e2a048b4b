package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;

/**
 * Stand-in for the HTTP request library's entry point: creates a request.
 */
public class NoHttp {

    public static Request createStringRequest(String url, RequestMethod method) {
        return new Request(url, method);
    }
}
