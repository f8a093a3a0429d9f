/*
 * Envelope for an SMS signup reply: an SmsBean payload, an int code and a message.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.SmsBean;

public class SmsSignupEntity {

    private SmsBean data;

    private int code;

    private String msg;

    public SmsBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
