/*
 * A list of indicator entries. Each entry has an item name and code, a ParamsBean, and granted and
 * is_native held as ints. ParamsBean lists symbols, markets, periods and fq values, and holds
 * complex, mode and no_classic as ints. Everything is read-only, and any unset int reads 0.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class ZyIndicatorListEntity {

    private List<ZyIndicatorListEntity.ZyInPermBean> data;

    public List<ZyIndicatorListEntity.ZyInPermBean> getData() {
        return data;
    }

    public static class ZyInPermBean {

        private ZyIndicatorListEntity.ParamsBean params;

        private String item_name;

        private String item_code;

        private int granted;

        private int is_native;

        public ZyIndicatorListEntity.ParamsBean getParams() {
            return params;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_code() {
            return item_code;
        }

        public int getGranted() {
            return granted;
        }

        public int getIs_native() {
            return is_native;
        }
    }

    public static class ParamsBean {

        private List<String> symbols;

        /**
         * markets and fq hold Integer elements, so an element can be null, and unboxing a null
         * element to int throws NullPointerException.
         */
        private List<Integer> markets;

        private List<String> periods;

        private int complex;

        private int mode;

        private List<Integer> fq;

        private int no_classic;

        public List<String> getSymbols() {
            return symbols;
        }

        public List<Integer> getMarkets() {
            return markets;
        }

        public List<String> getPeriods() {
            return periods;
        }

        public int getComplex() {
            return complex;
        }

        public int getMode() {
            return mode;
        }

        public List<Integer> getFq() {
            return fq;
        }

        public int getNo_classic() {
            return no_classic;
        }

        /**
         * FqBean is an empty nested class. The fq field is typed as a list of Integer, not a list
         * of FqBean.
         */
        public static class FqBean {

        }
    }
}
