/*
 * Wraps a bullet chat list inside a DataBean, reached through getData().getBullet_chat_list().
 */
package com.obtato.zytg.model.entity;

public class BulletChatListEntity {

    private BulletChatListEntity.DataBean data;

    public BulletChatListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private java.util.List<BulletChatListBean> bullet_chat_list;

        public java.util.List<BulletChatListBean> getBullet_chat_list() {
            return bullet_chat_list;
        }

        /**
         * Inside DataBean the simple name BulletChatListBean means this nested subclass, so the
         * list holds it rather than the bean-package class it extends.
         */
        public static class BulletChatListBean extends com.obtato.zytg.model.bean.BulletChatListBean {
        }
    }
}
