package com.obtato.zytg.model.entity;

public class XZFXEntity {

    private XZFXEntity.DataBean data;

    public XZFXEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
