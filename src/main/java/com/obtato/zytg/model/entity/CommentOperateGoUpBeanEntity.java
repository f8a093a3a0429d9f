/*
 * Wraps a single ReplyCommentBean, which getData returns as stored.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ReplyCommentBean;

public class CommentOperateGoUpBeanEntity {

    private ReplyCommentBean data;

    public ReplyCommentBean getData() {
        return data;
    }
}
