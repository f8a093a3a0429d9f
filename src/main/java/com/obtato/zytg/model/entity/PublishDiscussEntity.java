/*
 * Response for publishing a discussion: a DataBean that holds the resulting PublishDiscussBean
 * under discuss. Both levels are read-only.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.PublishDiscussBean;

public class PublishDiscussEntity {

    private PublishDiscussEntity.DataBean data;

    public PublishDiscussEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PublishDiscussBean discuss;

        public PublishDiscussBean getDiscuss() {
            return discuss;
        }
    }
}
