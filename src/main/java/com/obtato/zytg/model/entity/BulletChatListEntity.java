package com.obtato.zytg.model.entity;

public class BulletChatListEntity {

    private BulletChatListEntity.DataBean data;

    public BulletChatListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
