package com.obtato.zytg.model.entity;

public class PublishDiscussEntity {

    private PublishDiscussEntity.DataBean data;

    public PublishDiscussEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
