/*
 * Runs the host app's flow once under Robolectric against a local LogServer, printing results
 * instead of asserting them. It starts the server and points ops.net.host at it, so HTTP requests
 * reach it, then puts the app key and channel into the activity's meta-data. Next it drives the
 * reporter through init, onResume, an event and a launch. It then prints what the server accepted,
 * the rows left in the database and the ad settings read from -D properties, and finally tracks
 * one ad event. The meta-data must be in place before getGameAppKey and init read it.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.drateno.advert.onlineconfig.AdOnlineConfig.AdType;
import com.drateno.advert.utils.AppsflyerUtils;
import com.drateno.advert.utils.YOnlineConfigUtils;
import com.drateno.plugin.dmp.drateno.db.AnalyticsDao;
import com.drateno.plugin.dmp.drateno.helper.AnalyticsReporter;
import com.drateno.stubs.LogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The host app's part, under Robolectric: mvn -q test -Dtest=Example, with online-config values
 * given as -D properties (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends everything Logger writes through android.util.Log to the console, so the
        // reporter's and helper's log lines appear in the run's output.
        ShadowLog.stream = System.out;
        // The server accepts only bodies whose game_appkey is "example-app-key", so this key must
        // match the one put in meta-data below.
        LogServer server = new LogServer("example-app-key");
        // Must be set before the first upload. Requests then go to the server's scheme, host and
        // port, keeping their path.
        System.setProperty("ops.net.host", server.getUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("game_appkey", "example-app-key");
        metaData.putString("ChannelCode", "example-channel");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;

        AnalyticsReporter reporter = new AnalyticsReporter();
        reporter.init(activity, YOnlineConfigUtils.getGameAppKey(activity));
        reporter.onResume(activity);
        HashMap<String, Object> values = new HashMap<>();
        values.put("level", 3);
        values.put("coins", 120);
        reporter.recordEvent("level_complete", values);
        // In AnalyticsReporterTest, a launch record sends the stored rows, here the event and this
        // launch, in one body and then empties the table.
        reporter.recordLaunch(activity, activity.getPackageName(), "example-session", "95");

        System.out.println("LogServer accepted: " + server.getBodies());
        // 0 after an accepted upload, since rows are deleted only when the server answers with
        // success.
        System.out.println("Rows left: " + new AnalyticsDao(activity).count());
        System.out.println("Banner on: " + YOnlineConfigUtils.isConfigOn(AdType.Platform_BannerAd)
                + ", refresh every " + YOnlineConfigUtils.getBannerAdInterval() + " ms");
        System.out.println("Interstitial on: " + YOnlineConfigUtils.isConfigOn(AdType.Platform_InterstitialAd)
                + ", every " + YOnlineConfigUtils.getInterstitialAdInterval() + " ms");
        System.out.println("Native interval: " + YOnlineConfigUtils.getNativeAdInterval() + " ms");
        System.out.println("No ad config: " + YOnlineConfigUtils.hasNoAdConfig());
        AppsflyerUtils.trackEvent(activity, "ad_show", "banner-1", "success", "banner");
        // Frees the loopback port the server bound.
        server.stop();
    }
}
