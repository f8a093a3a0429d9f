/*
 * Wraps the list of LocalEmojiBean entries; the field is public, also has accessors, and is null
 * until set.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class LocalEmojiAllBean {
    public List<LocalEmojiBean> emojiListVOList;

    public List<LocalEmojiBean> getEmojiListVOList() {
        return emojiListVOList;
    }

    public void setEmojiListVOList(List<LocalEmojiBean> emojiListVOList) {
        this.emojiListVOList = emojiListVOList;
    }
}
