/*
 * Models a response that carries one product and one package plus an all_buy_once flag.
 * ProductBean and PackageBean are nested as static classes, so they can be created without an
 * outer instance. The outer fields are read and written only through plain accessors, and no
 * method checks or converts values. Gson maps the package field from the JSON key "package".
 * PackageBean keeps its prices as strings, so any numeric work on them needs parsing by the
 * caller.
 */
package com.obtato.zytg.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesInfoBean {


    /**
     * A primitive boolean, so it reads false both when set to false and when never set.
     */
    private boolean all_buy_once;
    private ProductBean product;
    /**
     * package is a reserved word in Java and cannot be a field name, so the field is called
     * packageX and the annotation tells Gson to read and write it under the key "package". Without
     * the annotation Gson would look for a key named packageX and leave this field null.
     */
    @SerializedName(value = "package")
    private PackageBean packageX;

    public boolean isAll_buy_once() {
        return all_buy_once;
    }

    public void setAll_buy_once(boolean all_buy_once) {
        this.all_buy_once = all_buy_once;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * Returns whatever was bound to the "package" key, or null when nothing has been set.
     */
    public PackageBean getPackageX() {
        return packageX;
    }

    public void setPackageX(PackageBean packageX) {
        this.packageX = packageX;
    }

    /**
     * Identity of the product the package belongs to; all four fields are Strings and stay null
     * until set.
     */
    public static class ProductBean {
        private String product_id;
        private String product_line;
        private String product_name;
        private String risk_rank;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_line() {
            return product_line;
        }

        public void setProduct_line(String product_line) {
            this.product_line = product_line;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }
    }

    /**
     * Pricing and option flags for one package. The flags mix types: allow_extend and
     * is_auto_order are ints, while allow_dikou, is_allow_full_upgrade and is_need_pay are
     * Strings. A check against 1 therefore needs an int compare for the first pair and a string
     * compare for the rest.
     */
    public static class PackageBean {
        /**
         * package_code : TG001
         * package_price : 40.00
         * package_service : LIKE_TO_STOCK|PICK_GOLDEN_DOG|OPT_STRATEGY|INVESTMENT|SOLITAIRE_PK
         * third_mall : SHUME
         * allow_extend: 0
         * allow_dikou: 1
         * dikou_max_percent: 3.00
         * package_name: 套餐1
         * is_allow_full_upgrade: 0
         * is_auto_order: 0
         * is_need_pay: 1
         * sell_price : ["100","1024"]
         * sell_periods : [1,2]
         */

        private String package_code;
        /**
         * Kept as text, for example "40.00" in the sample. new BigDecimal(s) throws
         * NullPointerException when s is null and NumberFormatException when s is not a number, so
         * check the value before converting it.
         */
        private String package_price;
        /**
         * The sample holds several service codes joined by '|' in one string. String.split takes a
         * regex, so split("|") would cut between every character; the separator must be escaped as
         * "\\|".
         */
        private String package_service;
        private String third_mall;
        private int allow_extend;
        private String allow_dikou;
        private String dikou_max_percent;
        private String package_name;
        private String is_allow_full_upgrade;
        private int is_auto_order;
        private String is_need_pay;
        private String detail_url;
        private String open_url;
        /**
         * String entries such as "100" and "1024" in the sample, each needing parsing before
         * arithmetic; nothing here ties this list's length to sell_periods.
         */
        private List<String> sell_price;
        private List<Integer> sell_periods;

        public String getPackage_code() {
            return package_code;
        }

        public void setPackage_code(String package_code) {
            this.package_code = package_code;
        }

        public String getPackage_price() {
            return package_price;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }

        public String getPackage_service() {
            return package_service;
        }

        public void setPackage_service(String package_service) {
            this.package_service = package_service;
        }

        public String getThird_mall() {
            return third_mall;
        }

        public void setThird_mall(String third_mall) {
            this.third_mall = third_mall;
        }

        public int getAllow_extend() {
            return allow_extend;
        }

        public void setAllow_extend(int allow_extend) {
            this.allow_extend = allow_extend;
        }

        public String getAllow_dikou() {
            return allow_dikou;
        }

        public void setAllow_dikou(String allow_dikou) {
            this.allow_dikou = allow_dikou;
        }

        public String getDikou_max_percent() {
            return dikou_max_percent;
        }

        public void setDikou_max_percent(String dikou_max_percent) {
            this.dikou_max_percent = dikou_max_percent;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getIs_allow_full_upgrade() {
            return is_allow_full_upgrade;
        }

        public void setIs_allow_full_upgrade(String is_allow_full_upgrade) {
            this.is_allow_full_upgrade = is_allow_full_upgrade;
        }

        public int getIs_auto_order() {
            return is_auto_order;
        }

        public void setIs_auto_order(int is_auto_order) {
            this.is_auto_order = is_auto_order;
        }

        public String getIs_need_pay() {
            return is_need_pay;
        }

        public void setIs_need_pay(String is_need_pay) {
            this.is_need_pay = is_need_pay;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }

        public List<String> getSell_price() {
            return sell_price;
        }

        public void setSell_price(List<String> sell_price) {
            this.sell_price = sell_price;
        }

        public List<Integer> getSell_periods() {
            return sell_periods;
        }

        public void setSell_periods(List<Integer> sell_periods) {
            this.sell_periods = sell_periods;
        }
    }
}
