package com.drateno.nohttp;

/**
 * Stand-in for the HTTP request library's request method.
 */
public enum RequestMethod {
    POST
}
