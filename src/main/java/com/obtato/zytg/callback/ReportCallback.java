package com.obtato.zytg.callback;

public interface ReportCallback {

    /**
     * Passes the user's openId and qyUserId, both as strings.
     */
    void onReport(String openId, String qyUserId);
}
