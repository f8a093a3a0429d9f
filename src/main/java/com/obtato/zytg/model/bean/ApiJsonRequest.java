/*
 * Builds the shared body of an API request: fixed addWay, bizName and appName values, a session id
 * and access token copied from UserSession, and a device map that the constructor fills through
 * wrapSession.
 */
package com.obtato.zytg.model.bean;

import androidx.collection.ArrayMap;

import com.obtato.zytg.config.UserSession;

public class ApiJsonRequest {
    private ArrayMap<String, String> device;
    private int addWay = 3;
    private String bizName = "zytg";
    private String appName = "zytg";
    private String referer = "";
    /**
     * Field initializers run before the constructor body, so the session id and token are read
     * once per instance; later changes in UserSession are not picked up by an existing request.
     */
    private String sessionId = UserSession.getSessionId();
    private String token = UserSession.getAccessToken();

    public ApiJsonRequest() {
        wrapSession();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayMap<String, String> getDevice() {
        return device;
    }

    public void setDevice(ArrayMap<String, String> device) {
        this.device = device;
    }

    public int getAddWay() {
        return addWay;
    }

    public void setAddWay(int addWay) {
        this.addWay = addWay;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    /**
     * Replaces device with a fresh map on every call, discarding any map given to setDevice;
     * calling it again re-reads the device id, device token and login type from UserSession.
     */
    public void wrapSession() {
        device = new ArrayMap<>();
        device.put("clientUuid", UserSession.getDeviceId());
        device.put("typeId", "3");
        device.put("token", UserSession.getDeviceToken());
        device.put("tokenType", UserSession.loginType);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
