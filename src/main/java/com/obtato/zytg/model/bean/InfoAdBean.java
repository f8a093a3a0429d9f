/*
 * Describes one advertisement entry: id, title, start and end time strings, poster and popup
 * poster URLs, a jump URL with its type and parameters, a source URL, a popup flag and a live
 * flag. equals compares all twelve fields, while hashCode hashes every field except is_live.
 * getBeanType reports the fixed type 11 through BeanTypeProvider. Every field except is_live is
 * public and also has accessors, so callers may reach it either way.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InfoAdBean implements BeanTypeProvider {

    /**
     * Private int that defaults to 0 and is reachable only through getIs_live and setIs_live.
     */
    private int is_live = 0;//广告是否正在直播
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
    /**
     * Starts as an empty HashMap, so a fresh instance never returns null here. setJump_params can
     * replace it with null or with the caller's own map, which is kept by reference.
     */
    public Map<String, Object> jump_params = new HashMap<>();

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals an InfoAdBean.
     * Objects.equals treats two null fields as equal, and maps compare by entries, so two ads
     * whose jump_params hold the same pairs match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InfoAdBean infoAdBean = (InfoAdBean) o;
        return is_live == infoAdBean.is_live &&
                Objects.equals(ad_id, infoAdBean.ad_id) &&
                Objects.equals(title, infoAdBean.title) &&
                Objects.equals(start_time, infoAdBean.start_time) &&
                Objects.equals(end_time, infoAdBean.end_time) &&
                Objects.equals(poster_url, infoAdBean.poster_url) &&
                Objects.equals(jump_url, infoAdBean.jump_url) &&
                Objects.equals(need_popup, infoAdBean.need_popup) &&
                Objects.equals(popup_poster_url, infoAdBean.popup_poster_url) &&
                Objects.equals(source_url, infoAdBean.source_url) &&
                Objects.equals(jump_type, infoAdBean.jump_type) &&
                Objects.equals(jump_params, infoAdBean.jump_params);
    }

    /**
     * Leaving out is_live still keeps the equals contract. Two ads that differ only in is_live (0
     * and 1) are unequal yet share a hash, while any equal pair always has equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ad_id, title, start_time, end_time, poster_url, jump_url, need_popup, popup_poster_url, source_url, jump_type, jump_params);
    }

    public InfoAdBean() {

    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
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
     * Returns the constant 11 for every instance, whatever its field values.
     */
    @Override
    public int getBeanType() {
        return 11;
    }
}
