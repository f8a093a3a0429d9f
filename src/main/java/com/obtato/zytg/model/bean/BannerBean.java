/*
 * Holds one banner entry: display fields, jump target data, an is_live flag and an attached
 * VendorRepository, plus string keys for placement slots exposed through static getters. equals
 * and hashCode compare banners by content, so they can be deduplicated or used as map keys.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.trade.VendorRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BannerBean {
    /**
     * These static getters just return the constants declared below; as compile-time constants
     * they are ready regardless of declaration order.
     */
    public static String getAppLiveBanner() {
        return APP_LIVE_BANNER;
    }
    public static String getAppNewBanner() {
        return APP_NEW_BANNER;
    }

    public static String getFastEntrance() {
        return FAST_ENTRANCE;
    }

    public static final String APP_LIVE_BANNER = "app_live_banner";
    public static final String APP_NEW_BANNER = "app_new_banner";
    public static final String FAST_ENTRANCE = "fast_entrance";//快捷入口
    /**
     * Unlike the three keys above, this one has no static getter and mixes case, so lookups
     * against it must match that exact case.
     */
    public static final String APP_KLINE_GAME_BANNER = "Kline_game_head_banner";//K线游戏

    /**
     * Public and mutable; changing any hashed field after putting the bean in a HashSet or as a
     * HashMap key leaves it in the wrong bucket.
     */
    public String ad_id;
    public String title;
    public String start_time;
    public String end_time;
    public String poster_url;
    public String jump_url;
    public String need_popup;
    public String popup_poster_url;
    public String source_url;
    public String jump_type;
    public String scheme;
    /**
     * Starts as an empty HashMap so getJump_params returns a map rather than null unless
     * setJump_params(null) is called.
     */
    public Map<String, Object> jump_params = new HashMap<>();
    /**
     * Neither compared in equals nor hashed, so two banners with different repositories can still
     * be equal.
     */
    private VendorRepository traderAddressPresenter;

    private int is_live = 0;

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public VendorRepository getTraderAddressPresenter() {
        return traderAddressPresenter;
    }

    public void setTraderAddressPresenter(VendorRepository traderAddressPresenter) {
        this.traderAddressPresenter = traderAddressPresenter;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getNeed_popup() {
        return need_popup;
    }

    public void setNeed_popup(String need_popup) {
        this.need_popup = need_popup;
    }

    public String getPopup_poster_url() {
        return popup_poster_url;
    }

    public void setPopup_poster_url(String popup_poster_url) {
        this.popup_poster_url = popup_poster_url;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public Map<String, Object> getJump_params() {
        return jump_params;
    }

    public void setJump_params(Map<String, Object> jump_params) {
        this.jump_params = jump_params;
    }

    /**
     * Compares is_live and every data field, including scheme and jump_params; jump_params uses
     * Map.equals, so maps with the same entries match whatever their implementation.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerBean that = (BannerBean) o;
        return is_live == that.is_live &&
                Objects.equals(ad_id, that.ad_id) &&
                Objects.equals(title, that.title) &&
                Objects.equals(start_time, that.start_time) &&
                Objects.equals(end_time, that.end_time) &&
                Objects.equals(poster_url, that.poster_url) &&
                Objects.equals(jump_url, that.jump_url) &&
                Objects.equals(need_popup, that.need_popup) &&
                Objects.equals(popup_poster_url, that.popup_poster_url) &&
                Objects.equals(source_url, that.source_url) &&
                Objects.equals(jump_type, that.jump_type) &&
                Objects.equals(scheme, that.scheme) &&
                Objects.equals(jump_params, that.jump_params);
    }

    /**
     * Leaves out is_live, scheme and traderAddressPresenter; every hashed field is also checked by
     * equals, so equal banners still get equal hashes, while banners differing only in is_live or
     * scheme collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ad_id, title, start_time, end_time, poster_url, jump_url, need_popup, popup_poster_url, source_url, jump_type, jump_params);
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * Part of equals but not hashCode, so changing scheme leaves the hash unchanged.
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
