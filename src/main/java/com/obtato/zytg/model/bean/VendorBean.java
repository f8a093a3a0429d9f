/*
 * Describes one vendor entry: display fields (name, title, remark, icon name and URL, ad
 * background and tips), market and mode strings, an enabled flag, an untyped extra value, and
 * open, buy and sell URLs. It also declares eleven public compile-time string constants. Other
 * classes that use these constants get the values inlined when they compile, so changing a value
 * requires rebuilding those classes.
 */
package com.obtato.zytg.model.bean;

public class VendorBean {


    /**
     * Plain String constants. Compare against them with equals, because a string built at runtime
     * need not be the same object as the constant.
     */
    public static final String H5 = "h5";

    public static final String H5NAV = "h5-nav";

    public static final String H5SDK = "h5-sdk";

    public static final String RFZQ = "rfzq";

    public static final String DYCY = "dycy";

    public static final String CCZQ = "cczq";

    public static final String BROWSER = "browser";

    public static final String XSD = "xsd";

    public static final String HXZQ = "hxzq";

    public static final String DGZQ = "dgzq";


    public static final  String JZZQ = "jzzq";
    private String adBgUrl;
    private String adTips;
    /**
     * 是否可用
     */
    private boolean enabled;
    /**
     * Typed as Object, so its runtime type depends on whoever sets it, and readers must check or
     * cast before use.
     */
    private Object extra;
    private String iconName;
    private  String iconUrl ;
    private String market;
    private String mode;
    private String name;
    private String remark;
    private String title;
    /**
     * openUrl, sellUrl and buyUrl are independent strings; nothing here checks that any of them is
     * a well-formed URL.
     */
    private String openUrl;
    /**
     * 卖URL
     */
    private String sellUrl;
    /**
     * 买URL
     */
    private String buyUrl;

    /**
     * iconUrl sits beside iconName, and the class does not choose between them; each is returned
     * exactly as set.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdBgUrl() {
        return adBgUrl;
    }

    public void setAdBgUrl(String adBgUrl) {
        this.adBgUrl = adBgUrl;
    }

    public String getAdTips() {
        return adTips;
    }

    public void setAdTips(String adTips) {
        this.adTips = adTips;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getSellUrl() {
        return sellUrl;
    }

    public void setSellUrl(String sellUrl) {
        this.sellUrl = sellUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
