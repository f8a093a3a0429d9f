/*
 * Holds a tab list; its accessors expose the tabs field under the property name likeTabsBeans
 * rather than tabs.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class LocalEmojiLikeBean {
    private List<LocalEmojiTabsBean> tabs;

    public List<LocalEmojiTabsBean> getLikeTabsBeans() {
        return tabs;
    }

    public void setLikeTabsBeans(List<LocalEmojiTabsBean> tabs) {
        this.tabs = tabs;
    }
}
