package com.drateno.analytics.helper;

import com.drateno.sdk.kit.Logger;

import java.util.Map;

/**
 * Stand-in for the analytics module that sends ad events to the attribution service: it logs the
 * event's name and values.
 */
public class Yodo1AnalyticsHelper {

    public void onEventAppsflyer(String eventName, Map<String, Object> values) {
        Logger.log("[AnalyticsHelper] ad event " + eventName + ": " + values);
    }
}
