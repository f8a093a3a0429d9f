/*
 * Carries app-wide configuration: domain whitelists, module names, SMS and agency settings, token
 * renewal timing, a heat map source list, main-force stock entries, upgrade data and community
 * settings. Every field is a plain property without validation. renewTtl is the only field with an
 * explicit default. Accessor names copy the field names exactly, underscores included, for example
 * getNew_block_center_config.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.UpgradeBean;

import java.util.List;

public class CommConfigBean {
    /**
     * 轮播频道域名白名单
     */
    private List<String> webview_domain;
    /**
     * 需要内存统计的静态组件
     */
    private List<String> rnModule;

    /**
     * Holds SMS settings as a SmsVoiceBean and stays null until set.
     */
    private SmsVoiceBean sms;

    /**
     * 推广赚钱信息，优惠券，分享等信息
     */
    private AgencyBean agency_task;

    /**
     * 刷新token的时间
     */
    private int renewTtl = 0;


    /**
     * 热力图链接
     */
    private List<String> dzSummaryIP;


    /**
     * 主力信息
     */
    private List<StockUtilsBean> mainForce;


    /**
     * 升级配置
     */
    private UpgradeBean appUpgrade;

    /**
     * 社区功能配置
     */
    private NewBlock new_block_center_config;

    /**
     * Returns null when the configuration had no mainForce entries, so iterate only after a null
     * check.
     */
    public List<StockUtilsBean> getMainForce() {
        return mainForce;
    }

    public void setMainForce(List<StockUtilsBean> mainForce) {
        this.mainForce = mainForce;
    }

    public List<String> getDzSummaryIP() {
        return dzSummaryIP;
    }

    public void setDzSummaryIP(List<String> dzSummaryIP) {
        this.dzSummaryIP = dzSummaryIP;
    }

    public UpgradeBean getAppUpgrade() {
        return appUpgrade;
    }

    public void setAppUpgrade(UpgradeBean appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public NewBlock getNew_block_center_config() {
        return new_block_center_config;
    }

    public void setNew_block_center_config(NewBlock new_block_center_config) {
        this.new_block_center_config = new_block_center_config;
    }

    public List<String> getRnModule() {
        return rnModule;
    }

    public void setRnModule(List<String> rnModule) {
        this.rnModule = rnModule;
    }

    public AgencyBean getAgency_task() {
        return agency_task;
    }

    public void setAgency_task(AgencyBean agency_task) {
        this.agency_task = agency_task;
    }

    public int getRenewTtl() {
        return renewTtl;
    }

    public void setRenewTtl(int renewTtl) {
        this.renewTtl = renewTtl;
    }

    /**
     * Returns the stored list itself, so edits through it change this configuration object.
     */
    public List<String> getWebview_domain() {
        return webview_domain;
    }

    public void setWebview_domain(List<String> webview_domain) {
        this.webview_domain = webview_domain;
    }

    public SmsVoiceBean getSms() {
        return sms;
    }

    public void setSms(SmsVoiceBean sms) {
        this.sms = sms;
    }

}
