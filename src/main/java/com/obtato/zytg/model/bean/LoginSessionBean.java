/*
 * Carries session data: badge counters for several inbox and tab indicators, login options, token
 * strings, the action code, the session id and expiry, the user, and a cancel status with its
 * ticket. It is Serializable and has only plain accessors. Every value is stored and returned
 * unchanged, and no field is derived from another. Numeric fields are primitives that read 0 until
 * set, while strings and user stay null.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class LoginSessionBean implements Serializable {
    private int badge_20;// 消息箱未读总数
    private int badge_30;// 课程退款人数
    private int badge_31;// 营业课程下单人数
    private int badge_50;// 判研维护人数

    /**
     * learn, home and discovery are stored apart from badgeLearn, badgeHome and badgeDiscovery
     * below. No method here copies or sums one set into the other, so each must be set on its own.
     */
    private int  learn;//未读徽标(对应学习tab红点展示)
    private int  home;//未读徽标(对应首页tab红点展示)
    private int  badge_10;//“在线客服”徽标 规则待明确
    private int  badge_11;//“客服留言”徽标 规则待明确
    private int  discovery;//消息中心发现



    private String  loginOps;//   可用于是否显示 接触更多功能
    private String  jwt;//可用于判断币是否可以交易 与 接触功能使用
    /**
     * Reads 0, the value listed as other, when setAction was never called.
     */
    private int  action;//0-其他 1-创建,2-登录
    private String  sessionId;
    /**
     * Primitive long, 0 when unset; this class does not compare it with the clock or check expiry
     * itself.
     */
    private long  sessionExpire;
    /**
     * Holds the UserBean reference as given, so getUser returns that same object.
     */
    private UserBean user;
    private String  cmsToken;

    /**
     * Kept separate from badge_20 and from the per-tab counters; nothing here keeps these values
     * consistent with each other.
     */
    private int badge;
    private int badgeLearn;
    private int badgeDiscovery;
    private int badgeHome;

    private String scToken;
    private int badge_62;//交易助手公众号未读消息数
    /**
     * Primitive int, 0 when unset; this class attaches no meaning to its values.
     */
    private int cancelStatus;
    private String cancelWithDrawTicket;

    /**
     * Leaves every field at its default so the setters fill it step by step.
     */
    public LoginSessionBean() {
    }

    public int getLearn() {
        return learn;
    }

    public void setLearn(int learn) {
        this.learn = learn;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getBadge_11() {
        return badge_11;
    }

    public void setBadge_11(int badge_11) {
        this.badge_11 = badge_11;
    }

    public int getBadge_10() {
        return badge_10;
    }

    public void setBadge_10(int badge_10) {
        this.badge_10 = badge_10;
    }

    public int getBadge_20() {
        return badge_20;
    }

    public void setBadge_20(int badge_20) {
        this.badge_20 = badge_20;
    }

    public int getBadge_31() {
        return badge_31;
    }

    public void setBadge_31(int badge_31) {
        this.badge_31 = badge_31;
    }

    public int getDiscovery() {
        return discovery;
    }

    public void setDiscovery(int discovery) {
        this.discovery = discovery;
    }

    public int getBadge_30() {
        return badge_30;
    }

    public void setBadge_30(int badge_30) {
        this.badge_30 = badge_30;
    }

    public int getBadge_50() {
        return badge_50;
    }

    public void setBadge_50(int badge_50) {
        this.badge_50 = badge_50;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionExpire() {
        return sessionExpire;
    }

    public void setSessionExpire(long sessionExpire) {
        this.sessionExpire = sessionExpire;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getLoginOps() {
        return loginOps;
    }

    public void setLoginOps(String loginOps) {
        this.loginOps = loginOps;
    }

    public String getCmsToken() {
        return cmsToken;
    }

    public void setCmsToken(String cmsToken) {
        this.cmsToken = cmsToken;
    }

    public int getBadgeDiscovery() {
        return badgeDiscovery;
    }

    public void setBadgeDiscovery(int badgeDiscovery) {
        this.badgeDiscovery = badgeDiscovery;
    }

    public int getBadgeHome() {
        return badgeHome;
    }

    public void setBadgeHome(int badgeHome) {
        this.badgeHome = badgeHome;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public int getBadgeLearn() {
        return badgeLearn;
    }

    public void setBadgeLearn(int badgeLearn) {
        this.badgeLearn = badgeLearn;
    }

    public String getScToken() {
        return scToken;
    }

    public void setScToken(String scToken) {
        this.scToken = scToken;
    }

    public int getBadge_62() {
        return badge_62;
    }

    public void setBadge_62(int badge_62) {
        this.badge_62 = badge_62;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getCancelWithDrawTicket() {
        return cancelWithDrawTicket;
    }

    public void setCancelWithDrawTicket(String cancelWithDrawTicket) {
        this.cancelWithDrawTicket = cancelWithDrawTicket;
    }
}
