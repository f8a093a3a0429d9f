package com.obtato.zytg.model.entity;

public class FiltrateResultEntity {

    private DataBean data;

    private String total;

    public DataBean getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public static class DataBean {

    }
}
