/*
 * Request holder that captures the current session id and a device map read from UserSession when
 * the object is built, plus an addWay that defaults to 3.
 */
package com.obtato.zytg.model.bean;

import androidx.collection.ArrayMap;

import com.obtato.zytg.config.UserSession;

public class HttpApiBaseRequest {
    private String sessionId;
    private String signature;
    private ArrayMap<String, String> device;
    private int addWay = 3;
    private String bizName = "zytg";

    /**
     * Reads the session id first, then builds the device map, so each request snapshots
     * UserSession at construction; later changes in UserSession are not seen unless setSessionId
     * or wrapSession runs again.
     */
    public HttpApiBaseRequest() {
        sessionId = UserSession.getSessionId();
        wrapSession();

    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    /**
     * Builds a new map on each call, replacing whatever setDevice stored; sessionId is left
     * untouched.
     */
    public void wrapSession() {
        device = new ArrayMap<>();
        device.put("clientUuid", UserSession.getDeviceId());
        device.put("typeId", "3");
        device.put("token", UserSession.getDeviceToken());
        device.put("tokenType", UserSession.loginType);
    }
}
