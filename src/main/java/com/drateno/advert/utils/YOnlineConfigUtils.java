/*
 * Reads ad and feature switches from the online configuration and turns them into booleans and
 * millisecond intervals. Each switch check counts only the trimmed, lowercased text "on" as true,
 * and an empty or absent value as false. The interval readers parse whole seconds and multiply by
 * 1000, using a default when the value is empty or not a number. The remaining getters pass values
 * through from the local configuration.
 */
package com.drateno.advert.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.AdOnlineConfig;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.ConfigUtils;
import com.drateno.sdk.kit.Logger;

import java.util.Locale;

public class YOnlineConfigUtils {

    /**
     * Keys looked up in OnlineConfig; each lookup passes "off" as the default, so an absent key
     * reads as off.
     */
    private static String adSwitchInChineseKey = "Platform_AdSwitchInChinese";
    private static String requestPermissionKey = "Platform_RequestPermisson";
    private static String feedbackSwitchAdKey = "Platform_Feedback_SwitchAd";

    /**
     * Example: a stored value of " On " trims and lowercases to "on" and returns true; "yes" or an
     * empty value returns false.
     */
    public static boolean isConfigOn(AdOnlineConfig.AdType config) {
        String configValue = AdOnlineConfig.getAdSwitch(config);
        if (!TextUtils.isEmpty(configValue)) {
            return "on".equals(configValue.trim().toLowerCase(Locale.getDefault()));
        } else {
            return false;
        }
    }

    /**
     * A missing value gives 0 ms and "15" gives 15000 ms. Long.parseLong does not trim, so " 15"
     * fails to parse and the result stays 0.
     */
    public static long getNativeAdInterval() {
        String interval = AdOnlineConfig.getInterval(AdOnlineConfig.AdType.Platform_NativeAd);
        long time = 0;

        if (!TextUtils.isEmpty(interval)) {
            try {
                time = Long.parseLong(interval);
            } catch (NumberFormatException e) {
                Logger.error("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        time = time * 1000;
        return time;
    }

    /**
     * Defaults to 30 seconds: an empty or unparsable value returns 30000 ms, while "60" returns
     * 60000 ms.
     */
    public static long getBannerAdInterval() {
        String interval = AdOnlineConfig.getRefreshInterval(AdOnlineConfig.AdType.Platform_BannerAd);
        long time = 30;

        if (!TextUtils.isEmpty(interval)) {
            try {
                time = Long.parseLong(interval);
            } catch (NumberFormatException e) {
                Logger.error("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
                // The assignment in the try never happened, so time still holds 30 and this
                // returns 30000.
                return time * 1000;
            }
        }
        time = time * 1000;
        return time;
    }

    public static String getTestDeviceSource(Context context) {
        return ConfigUtils.getString(context, "OnlineConfigParams_TestDeviceSource");
    }

    public static boolean isPermissionRequestEnabled() {
        String onlineConfig = OnlineConfig.getInstance().getValue(requestPermissionKey, "off");
        Logger.log("[YOnlineConfigUtils] 权限请求开关: " + onlineConfig);
        if (!TextUtils.isEmpty(onlineConfig)) {
            return "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()));
        }
        return false;
    }

    public static boolean isErrorCollectionEnabled() {
        String onlineConfig = OnlineConfig.getInstance().getValue(feedbackSwitchAdKey, "off");
        Logger.log("[YOnlineConfigUtils] 错误信息收集: " + onlineConfig);
        if (!TextUtils.isEmpty(onlineConfig)) {
            return "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()));
        }
        return false;
    }

    /**
     * True only when none of the five ad types has a config object; any one that is present makes
     * it false.
     */
    public static boolean hasNoAdConfig() {
        return AdOnlineConfig.getAdConfig(AdOnlineConfig.AdType.Platform_BannerAd) == null
                && AdOnlineConfig.getAdConfig(AdOnlineConfig.AdType.Platform_InterstitialAd) == null
                && AdOnlineConfig.getAdConfig(AdOnlineConfig.AdType.Platform_NativeAd) == null
                && AdOnlineConfig.getAdConfig(AdOnlineConfig.AdType.Platform_SplashAd) == null
                && AdOnlineConfig.getAdConfig(AdOnlineConfig.AdType.Platform_VideoAd) == null;
    }

    public static String getGameAppKey(Context context) {
        return ConfigUtils.getString(context, "game_appkey");
    }

    public static long getInterstitialAdInterval() {
        String interval = AdOnlineConfig.getInterval(AdOnlineConfig.AdType.Platform_InterstitialAd);
        long time = 0;

        if (!TextUtils.isEmpty(interval)) {
            try {
                time = Long.parseLong(interval);
            } catch (NumberFormatException e) {
                Logger.error("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
                // time is still 0 here, so a bad value returns 0, the same as an empty one.
                return time;
            }
        }
        time = time * 1000;
        return time;
    }

    public static boolean isTestDevice(Context context) {
        return ConfigUtils.getBoolean(context, "OnlineConfigParams_TestDevice");
    }

    /**
     * True only when the switch reads on and the country of the resources' locale is not "CN". For
     * example, on with a zh_CN locale gives false, and on with en_US gives true.
     */
    public static boolean isAdSwitchOnOutsideChina(Context context) {
        String ret = OnlineConfig.getInstance().getValue(adSwitchInChineseKey, "off");
        if (!TextUtils.isEmpty(ret)) {
            return "on".equals(ret.trim().toLowerCase(Locale.getDefault())) && !context.getResources().getConfiguration().locale.getCountry().equals("CN");
        } else {
            return false;
        }
    }
}
