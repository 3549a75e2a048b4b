package com.drateno.sdk.kit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the SDK's base kit device info: ANDROID_ID and android.os.Build.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
