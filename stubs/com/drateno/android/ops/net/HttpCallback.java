package com.drateno.android.ops.net;

import com.drateno.nohttp.rest.i;

/**
 * Stand-in for the SDK's HTTP layer: the callback of one request.
 */
public interface HttpCallback<T> {

    void onSucceed(int what, i<T> response);

    void onFailed(int what, i<T> response);
}
