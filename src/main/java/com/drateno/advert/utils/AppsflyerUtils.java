/*
 * Forwards an ad event to an analytics helper class that is looked up by reflection at run time.
 * The three arguments become a string map keyed AdvertCode, Result and Type. A first helper class
 * is tried, then a second one with a different method name, and if both fail the event is only
 * logged.
 */
package com.drateno.advert.utils;

import android.content.Context;

import com.drateno.sdk.kit.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppsflyerUtils {

    public static void trackEvent(Context context, String eventName, String advertCode, String result, String eventType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AdvertCode", advertCode);
        hashMap.put("Result", result);
        hashMap.put("Type", eventType);
        try {
            // Any exception, including one thrown inside the invoked method, falls through to the
            // second class. Each helper instance is built through its no-argument constructor.
            Class<?> clazz = Class.forName("com.drateno.analytics.helper.Yodo1AnalyticsHelper");
            Method method = clazz.getMethod("onEventAppsflyer", String.class, Map.class);
            method.invoke(clazz.newInstance(), eventName, hashMap);
        } catch (Exception e) {
            Logger.log("[AppsflyerUtils] com.drateno.analytics.helper.Yodo1AnalyticsHelper was not found");
            Logger.log("[AppsflyerUtils] will find com.drateno.android.sdk.helper.Yodo1AnalyticsHelper...");
            try {
                Class<?> clazz = Class.forName("com.drateno.android.sdk.helper.Yodo1AnalyticsHelper");
                Method method = clazz.getMethod("eventAppsflyer", String.class, Map.class);
                method.invoke(clazz.newInstance(), eventName, hashMap);
            } catch (Exception ex) {
                Logger.log("[AppsflyerUtils] com.drateno.android.sdk.helper.Yodo1AnalyticsHelper was not found");
            }
        }
    }
}
