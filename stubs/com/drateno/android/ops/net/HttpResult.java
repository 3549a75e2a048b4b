package com.drateno.android.ops.net;

/**
 * Stand-in for the SDK's HTTP layer: a parsed answer.
 */
public class HttpResult {

    private final String content;

    HttpResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
