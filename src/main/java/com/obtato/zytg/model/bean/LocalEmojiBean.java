/*
 * Read-only emoji entry: image URL, type, name, update time and status.
 */
package com.obtato.zytg.model.bean;

public class LocalEmojiBean {

    private String imgUrl;

    private int emojiType;

    private String emojiName;

    private String updateTime;

    /**
     * Integer, so it is null when absent, unlike emojiType, which defaults to 0.
     */
    private Integer emojiStatus;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getEmojiStatus() {
        return emojiStatus;
    }
}
