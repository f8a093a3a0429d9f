/*
 * Response carrying a message and a DataBean with a name and a token string. Both levels are
 * read-only and read null when absent.
 */
package com.obtato.zytg.model.entity;

public class RFTokenEntity {

    private RFTokenEntity.DataBean data;

    private String msg;

    public RFTokenEntity.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String name;

        private String token;

        public String getName() {
            return name;
        }

        public String getToken() {
            return token;
        }
    }
}
