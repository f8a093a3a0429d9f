/*
 * Mutable holder for an SMS code, an op code, a numeric id and a token, each read and written only
 * through its own getter and setter with no checks.
 */
package com.obtato.zytg.model.bean;

public class SmsBean  {

    private String smsCode;
    private String opCode;
    /**
     * Primitive int, so the id reads 0 until set, unlike the nullable Integer id in SmsResultBean.
     */
    private int smsId;
    private String smsToken;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public int getSmsId() {
        return smsId;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
