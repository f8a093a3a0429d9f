/*
 * Holds a tab list with the same likeTabsBeans accessor names as LocalEmojiLikeBean, although the
 * field is called tabs.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class LocalEmojiTalkBean {
    private List<LocalEmojiTabsBean> tabs;

    public List<LocalEmojiTabsBean> getLikeTabsBeans() {
        return tabs;
    }

    public void setLikeTabsBeans(List<LocalEmojiTabsBean> tabs) {
        this.tabs = tabs;
    }
}
