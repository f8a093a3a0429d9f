/*
 * Request with one int kindId, set and not read here.
 */
package com.obtato.zytg.model.bean;

public class CallPhoneMessageRequest {

    private int kindId;

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }
}
