/*
 * Wraps a list of BulletChatListBean from the bean package inside a DataBean; reading it takes
 * getData().getBullet_chat_list().
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.BulletChatListBean;
import java.util.List;

public class BulletChatDetailsListEntity {

    private BulletChatDetailsListEntity.DataBean data;

    public BulletChatDetailsListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BulletChatListBean> bullet_chat_list;

        public List<BulletChatListBean> getBullet_chat_list() {
            return bullet_chat_list;
        }
    }
}
