/*
 * One emoji tab: name, selected flag, emoji type, emoji names and image URLs.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class LocalEmojiTabsBean {

    /**
     * Has only a getter, so only reflection fills imgUrls.
     */
    private List<String> imgUrls;

    private String tabName;

    /**
     * Starts false until setSelected runs.
     */
    private boolean selected;

    private int emojiType;

    private List<String> emojiNames;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getTabName() {
        return tabName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public void setEmojiNames(List<String> emojiNames) {
        this.emojiNames = emojiNames;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Boxes the int field, so it never returns null, and an unset type reads 0.
     */
    public Integer getEmojiType() {
        return emojiType;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<String> getEmojiNames() {
        return emojiNames;
    }
}
