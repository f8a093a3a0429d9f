package com.obtato.zytg.model.entity;

public class CollectionEntity {

    private CollectionEntity.DataBean data;

    public CollectionEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
