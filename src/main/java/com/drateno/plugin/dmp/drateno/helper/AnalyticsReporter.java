/*
 * Records custom events and launch records in the SQLite store and uploads them in one gzipped,
 * signed JSON POST. init must run first, since it stores the activity and app key and creates the
 * AnalyticsDao that the record and upload methods use. recordLaunch inserts a row and then calls
 * upload with this instance as the listener, so onResult receives the parsed response. upload
 * reads all rows and keeps their count in uploadedCount, and onResult deletes that many of the
 * oldest rows when the server reports success. The upload timing is shared by all instances
 * through static fields.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpCallback;
import com.drateno.android.ops.net.HttpManager;
import com.drateno.android.ops.net.HttpResult;
import com.drateno.android.ops.net.HttpResultListener;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.plugin.dmp.drateno.constants.AnalyticsInfo;
import com.drateno.plugin.dmp.drateno.db.AnalyticsDao;
import com.drateno.sdk.kit.AppUtils;
import com.drateno.sdk.kit.CommonUtils;
import com.drateno.sdk.kit.ConfigUtils;
import com.drateno.sdk.kit.DeviceUtils;
import com.drateno.sdk.kit.Logger;
import com.drateno.sdk.kit.NetworkUtils;
import com.drateno.sdk.kit.SignUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers events in SQLite and uploads the whole table at most about once every five minutes; the
 * rows sent are deleted only when the server reports success.
 */
public class AnalyticsReporter implements HttpResultListener {

    private String deviceId = "";
    private Activity activity;
    /**
     * Static and 0 at start, so the first upload in a process passes the time check; each attempt
     * that passes the check updates it.
     */
    private static long lastUploadTime;
    private static String sdkVersion = "1.1.1";

    /**
     * Set by onResume and used as the timestamp of launch records; it stays 0 if onResume has not
     * run.
     */
    private static long launchTime;
    private String appKey = "";

    private AnalyticsDao dao;
    /**
     * Row count read by the latest upload, which onResult deletes on success.
     */
    private int uploadedCount;

    public void init(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
        deviceId = DeviceUtils.getDeviceId(activity);
        sdkVersion = OnlineConfig.sdkVersion;
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = "1.0.0";
        }
        if (dao == null) {
            dao = new AnalyticsDao(activity);
        }
        // Above 10000 stored rows the whole table is wiped rather than trimmed, so 10001 rows
        // leave 0.
        if (dao.count() > 10000) {
            dao.clear();
        }
    }

    public void onResume(Activity activity) {
        launchTime = CommonUtils.currentTime();
    }

    /**
     * Stores one event row without uploading it. extraDataMap must be non-null; null values are
     * dropped and the rest are saved as a JSON string. The channel comes from the local config
     * when an activity is set, and otherwise from OnlineConfig.
     */
    public void recordEvent(String eventId, HashMap<String, Object> extraDataMap) {

        String channel = "";
        if (activity != null) {
            channel = ConfigUtils.getString(activity, "ChannelCode");
        }

        if (TextUtils.isEmpty(channel)) {
            channel = OnlineConfig.channelCode;
        }

        JSONObject extraData = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : extraDataMap.entrySet()) {
                if (entry.getValue() != null) {
                    extraData.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Constructing AnalyticsInfo
        AnalyticsInfo event = new AnalyticsInfo();
        event.setChannel(channel);
        event.setSessionId(AnalyticsSession.sessionId);
        event.setTimestamp("" + CommonUtils.currentTime());
        event.setDeviceId(deviceId);
        event.setEventId(eventId);
        event.setEventData(extraData.toString());
        event.setClientVersion(AppUtils.getClientVersion(activity));
        event.setEventType("event");
        Logger.log("[Yodo1AnalyticsForDrateno] event 事件信息为 ： " + event.toString());
        dao.insert(event);
    }

    /**
     * The bundleId argument goes into the row's session id column, while the sessionId argument
     * and the play time are stored inside the terminal JSON. An empty play time is sent as "0".
     */
    public void recordLaunch(Context context, String bundleId, String sessionId, String playTime) {

        String channel = "";
        if (activity != null) {
            channel = ConfigUtils.getString(activity, "ChannelCode");
        }

        if (TextUtils.isEmpty(channel)) {

            channel = OnlineConfig.channelCode;

        }

        try {
            JSONObject terminalData = new JSONObject();

            terminalData.put("sessionid", sessionId);
            if (TextUtils.isEmpty(playTime)) {
                playTime = "0";
            }

            terminalData.put("duration", playTime);

            AnalyticsInfo event = new AnalyticsInfo();
            event.setChannel(channel);
            event.setSessionId(bundleId);
            event.setTimestamp("" + launchTime);
            event.setOs("android");
            event.setNetwork(NetworkUtils.getNetworkType(context));
            event.setDeviceId(deviceId);

            event.setOsVersion(DeviceUtils.getOsVersion());
            event.setPhoneVersion(DeviceUtils.getPhoneVersion());
            event.setDeviceName(DeviceUtils.getDeviceName());
            event.setBundleId(AppUtils.getBundleId(context));
            event.setClientVersion(AppUtils.getClientVersion(context));
            event.setTerminal(terminalData.toString());
            event.setEventType("launch");

            Logger.log("[Yodo1AnalyticsForDrateno] launch 事件信息为 ： " + event.toString());
            dao.insert(event);

            // Can return without sending when appKey is empty or the five-minute check fails; the
            // row stays stored for a later upload.
            upload(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void upload(final HttpResultListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            Logger.log("[Yodo1AnalyticsForDrateno] appKey为空, 中止上报");
            return;
        }
        Logger.log("[Yodo1AnalyticsForDrateno] 当前时间: " + CommonUtils.currentTime());
        Logger.log("[Yodo1AnalyticsForDrateno] 上一次上传时间: " + lastUploadTime);

        int yodo1Interval = 5 * 60 * 1000; //默认5分钟上报
        // Needs at least 297000 ms (five minutes less 3 s) since the last pass. With
        // lastUploadTime at 1000000, a time of 1296000 stops here and 1297000 proceeds.
        if (CommonUtils.currentTime() - lastUploadTime < yodo1Interval - 3000) {
            Logger.log("[Yodo1AnalyticsForDrateno] 5min上报一次数据, 未满足上报时间, 中止上报");
            return;
        }

        // Set before the rows are read, so an empty table or a failed request still starts a new
        // five-minute wait.
        lastUploadTime = CommonUtils.currentTime();

        final String timestamp = CommonUtils.currentTime() + "";
        // The body carries the same timestamp string that goes into this signature input.
        String signSource = appKey + timestamp + "logupload";
        final String sign = SignUtils.sign(signSource);

        final List<AnalyticsInfo> events = dao.queryAll();
        if (events == null || events.size() == 0) {
            Logger.log("[Yodo1AnalyticsForDrateno] 上报数据为空, 中止上报");
            return;
        }
        // onResult deletes exactly this many of the oldest rows, matching the rows serialized
        // below.
        uploadedCount = events.size();

        JSONObject requestBody = new JSONObject();
        try {
            JSONArray dataJSONArray = new JSONArray();

            for (int i = 0; i < events.size(); i++) {
                JSONObject mainObj = new JSONObject();
                JSONObject dataObject = new JSONObject();
                AnalyticsInfo event = events.get(i);
                // Only type "event" builds an event entry; every other type, including "launch",
                // builds a launch entry. The stored event_data and terminal strings are parsed
                // back, so they are sent as nested JSON objects rather than strings.
                if (event.getEventType().equals("event")) {
                    dataObject.put("sessionid", event.getSessionId());
                    dataObject.put("timestamp", event.getTimestamp());
                    dataObject.put("device_id", event.getDeviceId());
                    dataObject.put("eventid", event.getEventId());
                    dataObject.put("event_data", new JSONObject(event.getEventData()));
                    dataObject.put("channel", event.getChannel());
                    dataObject.put("client_version", event.getClientVersion());
                    mainObj.put("event", dataObject);
                } else {
                    JSONObject launchobj = new JSONObject();

                    launchobj.put("sessionid", event.getSessionId());
                    launchobj.put("timestamp", event.getTimestamp());
                    launchobj.put("device_id", event.getDeviceId());
                    launchobj.put("channel", event.getChannel());
                    launchobj.put("client_version", event.getClientVersion());

                    launchobj.put("os", event.getOs());
                    launchobj.put("os_version", event.getOsVersion());
                    launchobj.put("phone_version", event.getPhoneVersion());
                    launchobj.put("device_name", event.getDeviceName());
                    launchobj.put("bundle_id", event.getBundleId());

                    // A stored string that is not valid JSON throws a JSONException that ends the
                    // loop. The catch then skips the top-level puts, so the body lacks game_appkey
                    // and sign.
                    launchobj.put("terminal", new JSONObject(event.getTerminal()));

                    mainObj.put("launch", launchobj);
                }

                dataJSONArray.put(mainObj);
            }

            // Resulting body: {"game_appkey", "timestamp", "data": [{"event": {...}} or {"launch":
            // {...}}, ...], "sdk_version", "sign"}.
            requestBody.put("game_appkey", appKey);
            requestBody.put("timestamp", timestamp);

            requestBody.put("data", dataJSONArray);
            requestBody.put("sdk_version", sdkVersion);
            requestBody.put("sign", sign);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String body = requestBody.toString();
        Logger.log("[Yodo1AnalyticsForDrateno] Request body: " + body);

        String uri = "https://da.api.example/log/event";
        Request request = NoHttp.createStringRequest(uri, RequestMethod.POST);

        byte[] zipData = null;
        try {
            zipData = CommonUtils.gzip(body);
            // Content-Length is the gzipped byte count, not the length of body.
            request.setHeader("Content-Length", String.valueOf(zipData.length));
            request.setHeader("Content-Encoding", "gzip");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        InputStream isZip = new ByteArrayInputStream(zipData);
        request.setDefineRequestBody(isZip, "application/json");

        Logger.log("[Yodo1AnalyticsForDrateno] Sending POST request to " + request.url());

        // Runs asynchronously. Both callbacks parse the response and hand it to listener, so the
        // caller's listener sees success and failure alike.
        HttpManager.getInstance().execute(0, request, new HttpCallback<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("[Yodo1AnalyticsForDrateno] Connect onSucceed, the response: " + response.get());
                HttpResult jsonResult = HttpManager.getInstance().parseResponse(1, response);
                listener.onResult(jsonResult);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Logger.log("[Yodo1AnalyticsForDrateno] Connect onFailed");
                HttpResult jsonResult = HttpManager.getInstance().parseResponse(1, response);
                listener.onResult(jsonResult);
            }
        }, false);
    }

    @Override
    public void onResult(HttpResult jsonResult) {
        // Rows are deleted only when the content parses as JSON with error_code 0. Empty content
        // or non-JSON text keeps every row for the next upload.
        String result = jsonResult.getContent();
        Logger.log("[Yodo1AnalyticsForDrateno] acme游戏事件 上报结果： " + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.optInt("error_code");
                // A missing error_code also reads as 0 through optInt, so it counts as success too.
                if (resultCode == 0) {
                    Logger.log("[Yodo1AnalyticsForDrateno] acme游戏事件 上报成功 ");
                    // Rows added since the query are kept for the next upload.
                    dao.clear(uploadedCount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("[Yodo1AnalyticsForDrateno] acme游戏事件 上报失败  返回数据为空 ");
        }
    }
}
