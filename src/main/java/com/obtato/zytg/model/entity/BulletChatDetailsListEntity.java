package com.obtato.zytg.model.entity;

public class BulletChatDetailsListEntity {

    private BulletChatDetailsListEntity.DataBean data;

    public BulletChatDetailsListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
