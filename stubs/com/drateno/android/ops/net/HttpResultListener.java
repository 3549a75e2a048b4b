package com.drateno.android.ops.net;

/**
 * Stand-in for the SDK's HTTP layer: receives a parsed result.
 */
public interface HttpResultListener {

    void onResult(HttpResult result);
}
