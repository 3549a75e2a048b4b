package com.drateno.sdk.kit;

import android.util.Log;

/**
 * Stand-in for the SDK's base kit logger: writes to android.util.Log.
 */
public class Logger {

    private static final String TAG = "DratenoSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
