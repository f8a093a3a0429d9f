/*
 * Read-only login reply whose nested data holds a session id; getData returns null when data was
 * never set.
 */
package com.obtato.zytg.model.bean;

public class IndicatorLoginBean {

    private IndicatorLoginBean.DataBean data;

    public IndicatorLoginBean.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
