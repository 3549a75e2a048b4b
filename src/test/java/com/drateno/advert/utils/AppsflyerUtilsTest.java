/*
 * Checks that AppsflyerUtils.trackEvent passes an ad event on to the analytics helper. It does
 * this by searching the log that Robolectric captures, not by inspecting the helper.
 */
package com.drateno.advert.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsflyerUtilsTest {

    @Test
    public void trackEventReachesTheAnalyticsHelper() {
        AppsflyerUtils.trackEvent(RuntimeEnvironment.getApplication(), "ad_show", "banner-1", "success", "banner");

        boolean reached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The helper logs the event name and its values map through Logger into
            // android.util.Log, which ShadowLog records. A Map prints each entry as key=value, so
            // "AdvertCode=banner-1" shows that the advert code reached the values.
            reached |= item.msg.contains("ad_show") && item.msg.contains("AdvertCode=banner-1");
        }
        assertTrue(reached);
    }
}
