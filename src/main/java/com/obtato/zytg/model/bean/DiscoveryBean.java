/*
 * Describes one entry of a categorised list: item type, link url, product line, access level, icon
 * and ad image, an optional InboxBean, category key, name and type, a granted flag, description,
 * column name and room id. The public String constants give the key values the class defines, and
 * NO_PERMISSION gives the int granted value it treats as no access. The bean is Serializable, and
 * its getters and setters pass values through unchanged.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class DiscoveryBean implements Serializable {
    /**
     * Keys are matched by their string values, not their constant names; for example RDLD holds
     * "spot" and HOT_RADAR holds "radar".
     */
    public static final String CYXG = "cyxg";// 创业冲亏
    public static final String SNIPER = "sniper";// 股权分类
    public static final String RDLD = "spot";// 热点掠地
    public static final String ZZB = "zhouzhanbao";// 周战报
    public static final String HOT_RADAR = "radar";//  捕梦雷达
    public static final String MESSAGE = "message";//组合投顾留言板块
    public static final String ZHENGU = "zhengu";//智能证股
    public static final String CYZB = "cyzb";//创业战报
    public static final String GPC = "gpc";//港股通
    public static final String CYZH = "cyzh";//创业组合
    public static final String TFSH = "twitter_forward_stock_h";//推特转发H
    public static final String TFSA = "twitter_forward_stock_a";//推特转发A
    /**
     * The value is mixed case, so a case-sensitive compare against an all-lowercase form of it
     * would not match.
     */
    public static final String KGS_KFYY = "kgs_customerService";//客服运营
    public static final String KGS_LC = "kgs_lc";//领创
    public static final String KGS_TJ = "kgs_tj";//新版特价
    public static final String KGS_ZNTJ = "kgs_zntj";//智能推荐
    public static final String KGS_PRIVATE = "kgs_private";//私密客户
    public static final String KGS_C = "kgs_c";//领创长周
    public static final String KGS_Q = "kgs_q";//领创擒牛
    public static final String KL_XLY = "kxxl";//量化研究院
    public static final String COMMON_WEB = "common_web";//通用WEBVIEW
    /**
     * Equals the default of the int field granted, so an entry whose granted was never set
     * compares equal to NO_PERMISSION.
     */
    public static final int NO_PERMISSION = 0;

    /**
     * No check is made, so any int is stored; the default 0 matches none of the numbered types.
     */
    private int itemType; //1. banner 2.广告 3.产品 4.精品
    private String url;
    /**
     * Typed as Object, so cast it only after checking its runtime type.
     */
    private Object url_deprecated;
    private String product_line;
    private String access_level;
    private String icon;
    private String ad_image_url;
    /**
     * A non-null InboxBean must itself be Serializable, or serializing this bean throws
     * NotSerializableException.
     */
    private InboxBean inboxBean; //这个是站内信对象
    /**
     * Starts at 2, unlike the other int fields, which start at 0.
     */
    private int category_type = 2;
    private int granted;
    private String desc;
    private String column_name;
    private String category_key;
    private String category_name;
    private String room_id;//聊天室id

    public String getAccess_level() {
        return access_level;
    }

    public void setAccess_level(String access_level) {
        this.access_level = access_level;
    }

    public String getProduct_line() {
        return product_line;
    }

    public void setProduct_line(String product_line) {
        this.product_line = product_line;
    }

    public String getAd_image_url() {
        return ad_image_url;
    }

    public void setAd_image_url(String ad_image_url) {
        this.ad_image_url = ad_image_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCategory_type() {
        return category_type;
    }

    public void setCategory_type(int category_type) {
        this.category_type = category_type;
    }

    public int getGranted() {
        return granted;
    }

    public void setGranted(int granted) {
        this.granted = granted;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getUrl_deprecated() {
        return url_deprecated;
    }

    public void setUrl_deprecated(Object url_deprecated) {
        this.url_deprecated = url_deprecated;
    }

    public InboxBean getInboxBean() {
        return inboxBean;
    }

    public void setInboxBean(InboxBean inboxBean) {
        this.inboxBean = inboxBean;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
