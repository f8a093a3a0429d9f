/*
 * Response wrapper whose data holds two strings, param_a and param_b. data itself may be null, so
 * check it before reading either one.
 */
package com.obtato.zytg.model.bean;

public class PelvadorAppkeyResponse {

    private PelvadorAppkeyResponse.DataBean data;

    public PelvadorAppkeyResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String param_a;

        private String param_b;

        public String getParam_a() {
            return param_a;
        }

        public String getParam_b() {
            return param_b;
        }
    }
}
