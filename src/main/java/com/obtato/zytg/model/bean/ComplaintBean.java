package com.obtato.zytg.model.bean;

import java.io.Serializable;

/**
 * Reply of /apiv3/user/complain: data 1 when the complaint was filed, else msg says why not.
 */
public class ComplaintBean implements Serializable {

    private String code;
    private String msg;
    private int data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
