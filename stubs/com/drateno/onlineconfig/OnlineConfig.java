package com.drateno.onlineconfig;

/**
 * Stand-in for the client of the online-config server: a key's value is read from the Java system
 * property of that name (-Dkey=value on a run, System.setProperty in a test).
 */
public class OnlineConfig {

    /** Set by the host app. */
    public static String sdkVersion;
    /** Set by the host app. */
    public static String channelCode;

    private static final OnlineConfig instance = new OnlineConfig();

    public static OnlineConfig getInstance() {
        return instance;
    }

    public String getValue(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
