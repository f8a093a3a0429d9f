/*
 * Wraps a list of DataBean entries, each giving a reply id, whether that reply is liked and how
 * many likes it has.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ZsVodDataCommentZanBeanEntity {

    private List<ZsVodDataCommentZanBeanEntity.DataBean> data;

    public List<ZsVodDataCommentZanBeanEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String reply_id;

        /**
         * An int flag rather than a boolean; it reads 0 when no value was stored.
         */
        private int is_like;

        private int like_sum;

        public String getReply_id() {
            return reply_id;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getLike_sum() {
            return like_sum;
        }
    }
}
