/*
 * Tests YOnlineConfigUtils against two sources. Online-config values are set as Java system
 * properties, which OnlineConfig.getInstance().getValue reads. Manifest meta-data is put in place
 * through Robolectric's package-manager shadow. Each test sets only the keys it needs, and
 * tearDown clears every key in KEYS so no value leaks into the next test run in the same JVM. The
 * expectations fix the rules: each ad type's entry is a JSON object, a switch is on only for "on",
 * and intervals given in seconds come back in milliseconds.
 */
package com.drateno.advert.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.drateno.advert.onlineconfig.AdOnlineConfig.AdType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class YOnlineConfigUtilsTest {

    /**
     * Every system property any test here sets must be listed, because only these are cleared
     * after each test. System properties otherwise outlive the test that set them.
     */
    private static final String[] KEYS = {"Platform_BannerAd", "Platform_InterstitialAd", "Platform_NativeAd",
            "Platform_SplashAd", "Platform_VideoAd", "Platform_RequestPermisson", "Platform_Feedback_SwitchAd",
            "Platform_AdSwitchInChinese"};

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
    }

    @Test
    public void adSwitchesAndIntervalsFromOnlineConfig() {
        // Banner is given RefreshInterval and native is given Interval, matching the field each
        // interval getter is expected to read below.
        System.setProperty("Platform_BannerAd", "{\"AdSwitch\":\"on\",\"RefreshInterval\":\"45\"}");
        System.setProperty("Platform_NativeAd", "{\"AdSwitch\":\"off\",\"Interval\":\"20\"}");
        // Interval is a JSON number here, not a string. org.json's optString turns it into "10",
        // so it is still read as 10 seconds.
        System.setProperty("Platform_InterstitialAd", "{\"Interval\":10}");

        assertTrue(YOnlineConfigUtils.isConfigOn(AdType.Platform_BannerAd));
        assertFalse(YOnlineConfigUtils.isConfigOn(AdType.Platform_NativeAd));
        // One parseable ad entry is enough to make hasNoAdConfig false.
        assertFalse(YOnlineConfigUtils.hasNoAdConfig());
        // Seconds become milliseconds: 45 from RefreshInterval gives 45000, 20 from Interval gives
        // 20000, and 10 gives 10000.
        assertEquals(45000, YOnlineConfigUtils.getBannerAdInterval());
        assertEquals(20000, YOnlineConfigUtils.getNativeAdInterval());
        assertEquals(10000, YOnlineConfigUtils.getInterstitialAdInterval());
    }

    @Test
    public void isConfigOnOnlyForOnAfterTrimAndLowerCase() {
        // " On " counts as on after trimming and lower-casing. "onn" does not, because the match
        // is exact.
        System.setProperty("Platform_BannerAd", "{\"AdSwitch\":\" On \"}");
        System.setProperty("Platform_NativeAd", "{\"AdSwitch\":\"onn\"}");

        assertTrue(YOnlineConfigUtils.isConfigOn(AdType.Platform_BannerAd));
        assertFalse(YOnlineConfigUtils.isConfigOn(AdType.Platform_NativeAd));
        // Video has no entry at all, so getAdConfig returns null and the switch reads as off.
        assertFalse(YOnlineConfigUtils.isConfigOn(AdType.Platform_VideoAd));
    }

    @Test
    public void intervalDefaultsAndParseFailures() {
        // With no entry, banner falls back to 30000 ms, and native and interstitial to 0.
        assertEquals(30000, YOnlineConfigUtils.getBannerAdInterval());
        assertEquals(0, YOnlineConfigUtils.getNativeAdInterval());
        assertEquals(0, YOnlineConfigUtils.getInterstitialAdInterval());

        // A value that is not a number ("soon") must give the same defaults as a missing one
        // rather than throw.
        System.setProperty("Platform_BannerAd", "{\"RefreshInterval\":\"soon\"}");
        System.setProperty("Platform_NativeAd", "{\"Interval\":\"soon\"}");
        System.setProperty("Platform_InterstitialAd", "{\"Interval\":\"soon\"}");
        assertEquals(30000, YOnlineConfigUtils.getBannerAdInterval());
        assertEquals(0, YOnlineConfigUtils.getNativeAdInterval());
        assertEquals(0, YOnlineConfigUtils.getInterstitialAdInterval());
    }

    @Test
    public void hasNoAdConfigWhenNoneIsJson() {
        assertTrue(YOnlineConfigUtils.hasNoAdConfig());
        // "not json" makes AdOnlineConfig.getAdConfig log an error and return null, so it counts
        // the same as no entry.
        System.setProperty("Platform_SplashAd", "not json");
        assertTrue(YOnlineConfigUtils.hasNoAdConfig());
        // "{}" has no fields but parses, so it alone makes hasNoAdConfig false.
        System.setProperty("Platform_VideoAd", "{}");
        assertFalse(YOnlineConfigUtils.hasNoAdConfig());
    }

    @Test
    public void onlineSwitchesAreOnOnlyWhenSetOn() {
        // Unset properties read as off for all three switches.
        assertFalse(YOnlineConfigUtils.isPermissionRequestEnabled());
        assertFalse(YOnlineConfigUtils.isErrorCollectionEnabled());
        assertFalse(YOnlineConfigUtils.isAdSwitchOnOutsideChina(context));

        System.setProperty("Platform_RequestPermisson", "on");
        // A leading space and upper case still count as on.
        System.setProperty("Platform_Feedback_SwitchAd", " ON");
        System.setProperty("Platform_AdSwitchInChinese", "on");
        assertTrue(YOnlineConfigUtils.isPermissionRequestEnabled());
        assertTrue(YOnlineConfigUtils.isErrorCollectionEnabled());
        // Robolectric's default locale is not zh-CN, so the switch set to on reads as on here.
        assertTrue(YOnlineConfigUtils.isAdSwitchOnOutsideChina(context));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void adSwitchIsOffUnderChineseLocale() {
        System.setProperty("Platform_AdSwitchInChinese", "on");
        assertFalse(YOnlineConfigUtils.isAdSwitchOnOutsideChina(context));
    }

    @Test
    public void appConfigValuesFromMetaData() {
        // With no application meta-data, the app key is null and the test-device flag is false.
        assertNull(YOnlineConfigUtils.getGameAppKey(context));
        assertFalse(YOnlineConfigUtils.isTestDevice(context));

        Bundle metaData = new Bundle();
        metaData.putString("game_appkey", "game-key");
        metaData.putString("OnlineConfigParams_TestDeviceSource", "qa");
        metaData.putBoolean("OnlineConfigParams_TestDevice", true);
        // Replacing metaData on the shadowed package info changes what a meta-data lookup through
        // getApplicationInfo returns. The test-device flag is stored as a boolean, while the app
        // key and source are strings.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("game-key", YOnlineConfigUtils.getGameAppKey(context));
        assertEquals("qa", YOnlineConfigUtils.getTestDeviceSource(context));
        assertTrue(YOnlineConfigUtils.isTestDevice(context));
    }
}
