package com.obtato.zytg.model.bean;

public class TrainHomeData {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
