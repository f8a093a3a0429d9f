/*
 * Login credentials: an app id, a client id, a token key and value, and an expiry held as a long.
 * Only expires has a setter, so it is the one value that can be changed after loading.
 */
package com.obtato.zytg.model.entity;

public class XiaoetLoginBean {

    private long expires;

    private String appId;

    private String clientId;

    private String tokenKey;

    private String tokenValue;

    public long getExpires() {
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

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
