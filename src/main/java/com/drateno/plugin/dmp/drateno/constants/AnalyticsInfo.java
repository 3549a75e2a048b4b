package com.drateno.plugin.dmp.drateno.constants;

/**
 * One analytics row; the fields mirror the columns of the event table and are stored as strings,
 * including the timestamp.
 */
public class AnalyticsInfo {

    private String sessionid;
    private String timestamp;
    private String eventid;
    private String event_data;
    private String channel;
    private String client_version;
    private String event_type;
    private String device_id;
    private String os;
    private String os_version;
    private String phone_version;
    private String device_name;
    private String bundle_id;
    private String network;
    private String terminal;

    /**
     * 获取bundleId
     *
     * @return bundleId 返回值
     */
    public String getBundleId() {
        return bundle_id;
    }

    /**
     * 获取渠道码
     *
     * @return 渠道码
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取游戏版本
     *
     * @return 游戏版本
     */
    public String getClientVersion() {
        return client_version;
    }

    /**
     * 获取设备ID
     *
     * @return 设备Id
     */
    public String getDeviceId() {
        return device_id;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return device_name;
    }

    /**
     * 获取事件数据
     *
     * @return 事件数据
     */
    public String getEventData() {
        return event_data;
    }

    /**
     * 获取事件类型
     *
     * @return 事件类型
     */
    public String getEventType() {
        return event_type;
    }

    /**
     * 获取事件Id
     *
     * @return 事件Id
     */
    public String getEventId() {
        return eventid;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public String getNetwork() {
        return network;
    }

    /**
     * 获取操作系统
     *
     * @return 操作系统
     */
    public String getOs() {
        return os;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public String getOsVersion() {
        return os_version;
    }

    /**
     * 获取手机版本
     *
     * @return 手机版本
     */
    public String getPhoneVersion() {
        return phone_version;
    }

    /**
     * 获取会话Id
     *
     * @return 会话id
     */
    public String getSessionId() {
        return sessionid;
    }

    /**
     * 获取终端信息
     *
     * @return 终端信息
     */
    public String getTerminal() {
        return terminal;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The output begins with "{," because of the leading separator, and the timestamp is printed
     * without quotes, unlike the other fields.
     */
    @Override
    public String toString() {
        return "AnalyticsInfo" +
                "{" +
                ", sessionid='" + sessionid + '\'' +
                ", timestamp=" + timestamp +
                ", eventid='" + eventid + '\'' +
                ", event_data='" + event_data + '\'' +
                ", channel='" + channel + '\'' +
                ", client_version='" + client_version + '\'' +
                ", event_type='" + event_type + '\'' +
                ", device_id='" + device_id + '\'' +
                ", os='" + os + '\'' +
                ", os_version='" + os_version + '\'' +
                ", phone_version='" + phone_version + '\'' +
                ", device_name='" + device_name + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                ", network='" + network + '\'' +
                ", terminal='" + terminal + '\'' +
                '}';
    }

    /**
     * 设置bundle_id
     *
     * @param bundle_id bundleId
     */
    public void setBundleId(String bundle_id) {
        // The parameter name matches the field name, so this.bundle_id must stay qualified.
        this.bundle_id = bundle_id;
    }

    /**
     * 设置渠道信息
     *
     * @param channel 渠道信息
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置游戏版本
     *
     * @param clientVersion 游戏版本
     */
    public void setClientVersion(String clientVersion) {
        this.client_version = clientVersion;
    }

    /**
     * 设置设备ID
     *
     * @param deviceId 设备Id
     */
    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.device_name = deviceName;
    }

    /**
     * 设置事件数据
     *
     * @param eventData 事件数据
     */
    public void setEventData(String eventData) {
        this.event_data = eventData;
    }

    /**
     * 设置事件类型
     *
     * @param eventType 事件类型
     */
    public void setEventType(String eventType) {
        this.event_type = eventType;
    }

    /**
     * 设置事件Id
     *
     * @param eventid 事件id
     */
    public void setEventId(String eventid) {
        // The parameter shadows the field, so "this." is required here.
        this.eventid = eventid;
    }

    /**
     * 设置网络类型
     *
     * @param network 网络类型
     */
    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * 设置操作系统
     *
     * @param os 操作系统
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * 设置操作系统版本
     *
     * @param osVersion 系统版本
     */
    public void setOsVersion(String osVersion) {
        this.os_version = osVersion;
    }

    /**
     * 设置手机版本
     *
     * @param phoneVersion 手机版本
     */
    public void setPhoneVersion(String phoneVersion) {
        this.phone_version = phoneVersion;
    }

    /**
     * 设置会话Id
     *
     * @param sessionid 会话id
     */
    public void setSessionId(String sessionid) {
        // The parameter shadows the field, so "this." is required here.
        this.sessionid = sessionid;
    }

    /**
     * 设置终端信息
     *
     * @param terminal 终端信息
     */
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
