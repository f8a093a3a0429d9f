/*
 * Holds two DataBean groups, mbc and proto, each listing a unify string plus market ids, block ids
 * and merch codes. The toString methods build debug text by string concatenation, and DataBean's
 * text shows only unify and markets, leaving blocks and merchs out.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class CacheDataBean {

    private DataBean mbc;
    private DataBean proto;

    public DataBean getMbc() {
        return mbc;
    }

    public void setMbc(DataBean mbc) {
        this.mbc = mbc;
    }

    public DataBean getProto() {
        return proto;
    }

    public void setProto(DataBean proto) {
        this.proto = proto;
    }

    @Override
    public String toString() {
        // Concatenation calls DataBean.toString on each group, and a null group prints as null
        // rather than throwing.
        return "CacheDataBean{" +
                "mbc=" + mbc +
                ", proto=" + proto +
                '}';
    }

    /**
     * A non-static inner class, so creating one in Java code needs an existing CacheDataBean,
     * written as outer.new DataBean().
     */
    public class DataBean {

        private String unify;
        private List<Integer> markets;
        private List<Integer> blocks;
        private List<String> merchs;

        public String getUnify() {
            return unify;
        }


        public List<Integer> getMarkets() {
            return markets;
        }

        public void setMarkets(List<Integer> markets) {
            this.markets = markets;
        }

        public List<Integer> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<Integer> blocks) {
            this.blocks = blocks;
        }

        public List<String> getMerchs() {
            return merchs;
        }

        public void setMerchs(List<String> merchs) {
            this.merchs = merchs;
        }

        public void setUnify(String unify) {
            this.unify = unify;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "unify='" + unify + '\'' +
                    ", markets=" + markets +

                    '}';
        }
    }
}
