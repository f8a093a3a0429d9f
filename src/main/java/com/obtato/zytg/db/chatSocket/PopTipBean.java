package com.obtato.zytg.db.chatSocket;

import java.io.Serializable;

/**
 * The confirmation a card button shows before it acts: a title, a text and its two buttons.
 */
public class PopTipBean implements Serializable {

    private String title;

    private String content;

    private PipLeftBtnBean left;

    private PipRightBtnBean right;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PipLeftBtnBean getLeft() {
        return left;
    }

    public void setLeft(PipLeftBtnBean left) {
        this.left = left;
    }

    public PipRightBtnBean getRight() {
        return right;
    }

    public void setRight(PipRightBtnBean right) {
        this.right = right;
    }
}
