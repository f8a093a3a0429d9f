/*
 * Holds four badge counters (discovery, home, an unnamed badge and learn) as primitive ints that
 * start at 0.
 */
package com.obtato.zytg.model.bean;

public class InboxReadRespBean {
    private int badgeDiscovery;  //消息中心发现的badge
    private int badgeHome;   //消息中心交易的badge
    private int badge = 0;
    private int badgeLearn = 0;

    public Integer getBadgeHome() {
        return badgeHome;
    }

    /**
     * badgeHome and badgeDiscovery are read back as Integer by boxing and can be set with either
     * an Integer or an int. The Integer setters unbox, so passing null throws
     * NullPointerException.
     */
    public void setBadgeHome(Integer badgeHome) {
        this.badgeHome = badgeHome;
    }

    public Integer getBadgeDiscovery() {
        return badgeDiscovery;
    }

    public void setBadgeDiscovery(Integer badgeDiscovery) {
        this.badgeDiscovery = badgeDiscovery;
    }

    /**
     * With an int argument, Java overload resolution picks this version, which needs no boxing.
     */
    public void setBadgeDiscovery(int badgeDiscovery) {
        this.badgeDiscovery = badgeDiscovery;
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
}
