package com.drateno.sdk.kit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the SDK's base kit app info: the app's version name and package name.
 */
public class AppUtils {

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("[AppUtils] no package info: " + e.getMessage());
            return "";
        }
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}
