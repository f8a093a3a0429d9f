package com.obtato.zytg.model.bean;

public class PelvadorAppkeyResponse {

    private PelvadorAppkeyResponse.DataBean data;

    public PelvadorAppkeyResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
