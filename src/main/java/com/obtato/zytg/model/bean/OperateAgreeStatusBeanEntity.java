/*
 * Wraps a ReplyCommentBean under data.reply. Nothing here creates data, so check it for null
 * before reading the reply.
 */
package com.obtato.zytg.model.bean;

public class OperateAgreeStatusBeanEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ReplyCommentBean reply;

        public ReplyCommentBean getReply() {
            return reply;
        }
    }
}
