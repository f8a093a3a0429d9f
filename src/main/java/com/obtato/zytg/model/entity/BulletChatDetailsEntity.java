/*
 * Wraps one BulletChatInfoBean inside a DataBean, so reading it takes
 * getData().getBullet_chat_info(); either step returns null when nothing was stored.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.BulletChatInfoBean;

public class BulletChatDetailsEntity {

    private BulletChatDetailsEntity.DataBean data;

    public BulletChatDetailsEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BulletChatInfoBean bullet_chat_info;

        public BulletChatInfoBean getBullet_chat_info() {
            return bullet_chat_info;
        }
    }
}
