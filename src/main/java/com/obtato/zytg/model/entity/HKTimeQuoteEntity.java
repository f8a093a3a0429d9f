package com.obtato.zytg.model.entity;

public class HKTimeQuoteEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
