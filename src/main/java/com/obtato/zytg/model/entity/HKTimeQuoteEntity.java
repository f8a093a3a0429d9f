/*
 * Nested response with a granted value and connection parameters, an ip and a port, both held as
 * strings. granted is an Integer, so a caller must check it for null before unboxing it.
 */
package com.obtato.zytg.model.entity;

public class HKTimeQuoteEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Integer granted;

        private ParamsBean params;

        public Integer getGranted() {
            return granted;
        }

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {

            private String ip;

            private String port;

            public String getIp() {
                return ip;
            }

            public String getPort() {
                return port;
            }
        }
    }
}
