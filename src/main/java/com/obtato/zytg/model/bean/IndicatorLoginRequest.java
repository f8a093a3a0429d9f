/*
 * Write-only login request of five strings: channel, event name, test, token and user agent, each
 * null until its setter runs, with no getter to read any back.
 */
package com.obtato.zytg.model.bean;

public class IndicatorLoginRequest {

    private String channel;

    private String eventName;

    private String test;

    private String token;

    private String userAgent;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
