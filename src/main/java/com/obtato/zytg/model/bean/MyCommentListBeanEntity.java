/*
 * Reply list nested two deep, under data and then reply_list; either level is null when never set,
 * so callers check both.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class MyCommentListBeanEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ReplyCommentBean> reply_list;

        public List<ReplyCommentBean> getReply_list() {
            return reply_list;
        }
    }
}
