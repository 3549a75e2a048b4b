package com.drateno.nohttp;

import com.drateno.nohttp.rest.f;

/**
 * Stand-in for the HTTP request library's entry point: creates a request.
 */
public class k {

    public static f b(String url, n method) {
        return new f(url, method);
    }
}
