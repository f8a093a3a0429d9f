package com.obtato.zytg.callback;

public interface ReportCallback {

    /**
     * Passes the beInformedDCI value and the report type, both as strings.
     */
    void onReport(String beInformedDCI, String type);
}
