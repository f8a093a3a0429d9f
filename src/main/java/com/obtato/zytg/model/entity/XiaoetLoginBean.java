package com.obtato.zytg.model.entity;

public class XiaoetLoginBean {

    private String expires;

    private String appId;

    private String clientId;

    private String tokenKey;

    private String tokenValue;

    public String getExpires() {
        return expires;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
