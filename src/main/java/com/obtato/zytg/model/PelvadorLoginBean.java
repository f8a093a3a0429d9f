/*
 * Read-only wrapper whose nested data holds an account string; getData returns null when no data
 * was filled in.
 */
package com.obtato.zytg.model;

public class PelvadorLoginBean {

    private PelvadorLoginBean.DataBean data;

    public PelvadorLoginBean.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String account;

        public String getAccount() {
            return account;
        }
    }
}
