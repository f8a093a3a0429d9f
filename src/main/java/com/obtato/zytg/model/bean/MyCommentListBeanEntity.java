package com.obtato.zytg.model.bean;

public class MyCommentListBeanEntity {

    private ReplyCommentBean data;

    public ReplyCommentBean getData() {
        return data;
    }
}
