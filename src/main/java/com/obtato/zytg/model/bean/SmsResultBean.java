/*
 * Mutable holder for an op code, a token and an id, each set and read through plain accessors.
 */
package com.obtato.zytg.model.bean;

public class SmsResultBean {

    private String opCode;
    private String smsToken;
    /**
     * Boxed Integer, so it stays null until set; unboxing a null id into an int throws.
     */
    private Integer smsId;

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public Integer getSmsId() {
        return smsId;
    }

    public void setSmsId(Integer smsId) {
        this.smsId = smsId;
    }
}
