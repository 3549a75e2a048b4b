package com.drateno.advert.onlineconfig;

import android.text.TextUtils;

import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config entries of the online config: one JSON object for each ad type, kept under the
 * type's name.
 */
public class AdOnlineConfig {

    public enum AdType {
        Platform_BannerAd,
        Platform_InterstitialAd,
        Platform_NativeAd,
        Platform_SplashAd,
        Platform_VideoAd
    }

    /**
     * Returns the type's config entry, or null when there is none or it is not JSON.
     */
    public static JSONObject getAdConfig(AdType type) {
        // The key is the enum constant's name, so renaming a constant changes which config entry
        // is read. A missing or empty value gives null.
        String value = OnlineConfig.getInstance().getValue(type.name(), null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            Logger.error("[AdOnlineConfig] " + type.name() + " is not JSON: " + value);
            return null;
        }
    }

    public static String getAdSwitch(AdType type) {
        return getField(type, "AdSwitch");
    }

    public static String getInterval(AdType type) {
        return getField(type, "Interval");
    }

    public static String getRefreshInterval(AdType type) {
        return getField(type, "RefreshInterval");
    }

    private static String getField(AdType type, String name) {
        JSONObject config = getAdConfig(type);
        // A missing field gives null, and a number such as 10 comes back as the string "10".
        return config == null ? null : config.optString(name, null);
    }
}
