/*
 * Extends EntityBase with a LocalEmojiData payload that stays null until setData is called.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.EntityBase;

public class LocalEmojiEntity extends EntityBase {
    private LocalEmojiData data;

    public LocalEmojiData getData() {
        return data;
    }

    public void setData(LocalEmojiData data) {
        this.data = data;
    }

}
