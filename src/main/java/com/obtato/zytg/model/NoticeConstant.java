/*
 * Holds string key constants for notices, one of them for the bottom message tab.
 */
package com.obtato.zytg.model;

public class NoticeConstant {

    /**
     * 首页
     */

    public static final String INDEX_BOTTOM_NOTICE = "indexBottomNotice";//底部消息tab

    public static final String VISIT_CALL_NOTICE = "visitCallNotice";

}
