/*
 * Tests how AnalyticsReporter stores rows and uploads them to a LogServer on loopback, with
 * requests redirected to it through ops.net.host. setUp gives each test an activity whose
 * meta-data has a ChannelCode, a fresh reporter and dao, and a lastUploadTime of 0. The reset is
 * needed because that field is static and would otherwise carry one test's upload time into the
 * next test's five-minute check. tearDown stops the server and clears the property and the static
 * OnlineConfig.channelCode for the same reason.
 */
package com.drateno.plugin.dmp.drateno.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.plugin.dmp.drateno.constants.AnalyticsInfo;
import com.drateno.plugin.dmp.drateno.db.AnalyticsDao;
import com.drateno.plugin.dmp.drateno.db.EventDatabaseHelper;
import com.drateno.stubs.LogServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    /**
     * Registered with the server and passed to init. Any other key is answered with error_code 1,
     * which counts as a failed upload.
     */
    private static final String APP_KEY = "game-key";

    private Activity activity;
    private AnalyticsReporter reporter;
    private AnalyticsDao dao;
    private LogServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("ChannelCode", "meta-channel");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        reporter = new AnalyticsReporter();
        dao = new AnalyticsDao(activity);
        server = new LogServer(APP_KEY);
        System.setProperty("ops.net.host", server.getUrl());
        setLastUploadTime(0);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ops.net.host");
        OnlineConfig.channelCode = null;
    }

    private static void setLastUploadTime(long time) throws Exception {
        // Reaches the private static field by reflection; setLong takes null because the field is
        // static. Renaming the field, or making it non-static, breaks every test here through
        // setUp.
        Field field = AnalyticsReporter.class.getDeclaredField("lastUploadTime");
        field.setAccessible(true);
        field.setLong(null, time);
    }

    private static HashMap<String, Object> eventData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 3);
        // The null value lets a test check that null entries are left out of the stored event
        // data.
        data.put("reward", null);
        return data;
    }

    @Test
    public void recordEventStoresEventRowWithoutNullValues() throws Exception {
        reporter.init(activity, APP_KEY);
        reporter.recordEvent("level_up", eventData());

        List<AnalyticsInfo> rows = dao.queryAll();
        assertEquals(1, rows.size());
        AnalyticsInfo row = rows.get(0);
        assertEquals("event", row.getEventType());
        assertEquals("level_up", row.getEventId());
        // Rows carry the one session id generated for the whole process.
        assertEquals(AnalyticsSession.sessionId, row.getSessionId());
        assertEquals("meta-channel", row.getChannel());
        JSONObject data = new JSONObject(row.getEventData());
        assertEquals(3, data.getInt("level"));
        // The null "reward" entry is dropped rather than stored as JSON null.
        assertFalse(data.has("reward"));
    }

    @Test
    public void channelFallsBackToOnlineConfigChannelCode() {
        // An empty bundle removes ChannelCode, so the channel has to come from
        // OnlineConfig.channelCode instead.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = new Bundle();
        OnlineConfig.channelCode = "online-channel";
        reporter.init(activity, APP_KEY);
        reporter.recordEvent("level_up", eventData());

        assertEquals("online-channel", dao.queryAll().get(0).getChannel());
    }

    @Test
    public void recordLaunchStoresLaunchRowWithZeroDurationForEmptyPlayTime() throws Exception {
        reporter.init(activity, APP_KEY);
        reporter.onResume(activity);
        // A last upload of "now" puts the launch inside the five-minute window, so nothing is sent
        // and the row stays in the table to be inspected.
        setLastUploadTime(System.currentTimeMillis());
        reporter.recordLaunch(activity, "com.example.game", "session-1", "");

        AnalyticsInfo row = dao.queryAll().get(0);
        assertEquals("launch", row.getEventType());
        assertEquals("android", row.getOs());
        assertEquals("mobile", row.getNetwork());
        assertEquals(activity.getPackageName(), row.getBundleId());
        assertNotEquals("0", row.getTimestamp());
        JSONObject terminal = new JSONObject(row.getTerminal());
        assertEquals("session-1", terminal.getString("sessionid"));
        // An empty play time is stored as a duration of "0".
        assertEquals("0", terminal.getString("duration"));
        assertTrue(server.getBodies().isEmpty());
    }

    @Test
    public void initClearsMoreThan10000StoredRows() {
        // A recursive query inserts 10001 rows, numbered 1 to 10001 and with only sessionid
        // filled, one more than the 10000 that init tolerates. It writes straight to the table the
        // dao reads.
        new EventDatabaseHelper(activity, "Yodo1AnalyticsDB").getWritableDatabase().execSQL(
                "with recursive n(x) as (select 1 union all select x + 1 from n where x < ?)"
                        + " insert into Yodo1AnalyticsDB (sessionid) select x from n", new Object[]{10001});
        assertEquals(10001, dao.count());

        reporter.init(activity, APP_KEY);
        assertEquals(0, dao.count());
    }

    @Test
    public void launchUploadsEventAndLaunchInOneBodyAndClearsTable() throws Exception {
        reporter.init(activity, APP_KEY);
        reporter.onResume(activity);
        reporter.recordEvent("level_up", eventData());
        reporter.recordLaunch(activity, "com.example.game", "session-1", "120");

        // The event and the launch go out together in a single POST body.
        assertEquals(1, server.getBodies().size());
        JSONObject body = new JSONObject(server.getBodies().get(0));
        assertEquals(APP_KEY, body.getString("game_appkey"));
        JSONArray data = body.getJSONArray("data");
        // Two entries, the event first and the launch second, in the order they were recorded.
        assertEquals(2, data.length());
        assertEquals(3, data.getJSONObject(0).getJSONObject("event").getJSONObject("event_data").getInt("level"));
        JSONObject terminal = data.getJSONObject(1).getJSONObject("launch").getJSONObject("terminal");
        assertEquals("session-1", terminal.getString("sessionid"));
        assertEquals("120", terminal.getString("duration"));
        assertEquals(0, dao.count());
    }

    @Test
    public void successKeepsRowsRecordedWhileUploadIsInFlight() {
        reporter.init(activity, APP_KEY);
        reporter.recordEvent("level_up", eventData());
        // The listener records "late" before passing the result on, which simulates a row arriving
        // while the request is in flight. The HTTP stub runs the request and its callback on the
        // calling thread, so all of this finishes before upload returns.
        reporter.upload(result -> {
            reporter.recordEvent("late", eventData());
            reporter.onResult(result);
        });

        assertEquals(1, server.getBodies().size());
        List<AnalyticsInfo> rows = dao.queryAll();
        // After success only the uploaded row is deleted; "late", recorded afterwards, remains.
        assertEquals(1, rows.size());
        assertEquals("late", rows.get(0).getEventId());
    }

    @Test
    public void failedUploadKeepsRows() throws Exception {
        // The server rejects this key, so the upload fails and the row must stay.
        reporter.init(activity, "unknown-key");
        reporter.recordEvent("level_up", eventData());
        reporter.upload(reporter);
        assertEquals(1, dao.count());

        int closedPort;
        // Binds a free loopback port and closes it at once. Connecting to it then fails with an
        // IOException, which the HTTP stub reports as a failure with a null body.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("ops.net.host", "http://127.0.0.1:" + closedPort);
        // Resets the time so the five-minute check cannot be what blocks this second attempt.
        setLastUploadTime(0);
        reporter.init(activity, APP_KEY);
        reporter.upload(reporter);
        assertEquals(1, dao.count());
        assertTrue(server.getBodies().isEmpty());
    }

    @Test
    public void uploadSendsNothingWithoutAppKeyOrWithinFiveMinutes() throws Exception {
        // With an empty app key, upload sends nothing and the row is kept.
        reporter.init(activity, "");
        reporter.recordEvent("level_up", eventData());
        reporter.upload(reporter);
        assertTrue(server.getBodies().isEmpty());

        reporter.init(activity, APP_KEY);
        // This upload succeeds and records the time. The next one, within five minutes, sends
        // nothing, so the second row is still the only one left.
        reporter.upload(reporter);
        assertEquals(1, server.getBodies().size());
        reporter.recordEvent("level_up", eventData());
        reporter.upload(reporter);
        assertEquals(1, server.getBodies().size());
        assertEquals(1, dao.count());
    }
}
