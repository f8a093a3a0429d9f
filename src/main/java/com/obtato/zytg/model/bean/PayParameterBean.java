/*
 * Read-only payment parameters: a pay body plus app id, partner id, prepay id, nonce, timestamp
 * and sign. Every value, timestamp included, is a String, so callers must parse it if they need a
 * number.
 */
package com.obtato.zytg.model.bean;

public class PayParameterBean {

    private String payBody;

    private String appId;

    private String partnerId;

    private String prepayId;

    private String nonceStr;

    private String timestamp;

    private String sign;

    public String getPayBody() {
        return payBody;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
