package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.Response;

/**
 * Stand-in for the SDK's HTTP layer: the callback of one request.
 */
public interface HttpCallback<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
