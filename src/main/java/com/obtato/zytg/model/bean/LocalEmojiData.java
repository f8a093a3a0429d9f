/*
 * Groups three emoji sections, all, like and talk, each held as its own bean; a section that was
 * never set stays null, so each getter can return null.
 */
package com.obtato.zytg.model.bean;

public class LocalEmojiData {
    private LocalEmojiAllBean all;
    private LocalEmojiLikeBean like;
    private LocalEmojiTalkBean talk;

    public LocalEmojiAllBean getAll() {
        return all;
    }

    public void setAll(LocalEmojiAllBean all) {
        this.all = all;
    }

    public LocalEmojiLikeBean getLike() {
        return like;
    }

    public void setLike(LocalEmojiLikeBean like) {
        this.like = like;
    }

    public LocalEmojiTalkBean getTalk() {
        return talk;
    }

    public void setTalk(LocalEmojiTalkBean talk) {
        this.talk = talk;
    }
}
