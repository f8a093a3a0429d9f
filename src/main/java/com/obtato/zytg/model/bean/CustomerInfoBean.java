/*
 * Carries one customer's profile as a mutable bean: identifiers, contact fields, risk and survey
 * fields, a nested StaffBean and a list of DikouBean entries. Each entry pairs product and package
 * codes with an exact BigDecimal amount. Setters store references as given and getters return the
 * same references, so the staff object and the list are shared with whoever passed them in, and a
 * change made through either side is seen by both. No field has an initializer, so object fields
 * start null and int fields start at 0.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;
import java.util.List;

public class CustomerInfoBean {

    private String customer_code;
    /**
     * Typed as Object, so a caller must check the runtime type before casting the value from
     * getReal_name.
     */
    private Object real_name;
    private String qy_userid;
    /**
     * Plain int with no range check; reads 0 when never set.
     */
    private int is_risk;
    private String survey_rank;
    private String rank_title;
    /**
     * Plain int with no range check; 0 until set.
     */
    private int active_product;
    private String active_package_name;
    /**
     * Null until setStaff is called.
     */
    private StaffBean staff;
    /**
     * Null until setDikou is called, so check for null before iterating.
     */
    private List<DikouBean> dikou;
    private String customer_name;
    private String phone;
    private String status;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public Object getReal_name() {
        return real_name;
    }

    public void setReal_name(Object real_name) {
        this.real_name = real_name;
    }

    public String getQy_userid() {
        return qy_userid;
    }

    public void setQy_userid(String qy_userid) {
        this.qy_userid = qy_userid;
    }

    public int getIs_risk() {
        return is_risk;
    }

    public void setIs_risk(int is_risk) {
        this.is_risk = is_risk;
    }

    public String getSurvey_rank() {
        return survey_rank;
    }

    public void setSurvey_rank(String survey_rank) {
        this.survey_rank = survey_rank;
    }

    public String getRank_title() {
        return rank_title;
    }

    public void setRank_title(String rank_title) {
        this.rank_title = rank_title;
    }

    public String getActive_package_name() {
        return active_package_name;
    }

    public void setActive_package_name(String active_package_name) {
        this.active_package_name = active_package_name;
    }

    public int getActive_product() {
        return active_product;
    }

    public void setActive_product(int active_product) {
        this.active_product = active_product;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public void setStaff(StaffBean staff) {
        this.staff = staff;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing entries changes this bean's
     * state.
     */
    public List<DikouBean> getDikou() {
        return dikou;
    }

    public void setDikou(List<DikouBean> dikou) {
        this.dikou = dikou;
    }

    /**
     * Static nested class, so entries can be created without an enclosing CustomerInfoBean
     * instance.
     */
    public static class DikouBean {

        private String product_id;
        private String package_code;
        /**
         * BigDecimal keeps the amount as an exact decimal with no binary floating-point rounding;
         * it is null when unset.
         */
        private BigDecimal dikou_amount;
        /**
         * A String rather than a boolean, so a test against it must match the producer's exact
         * text.
         */
        private String is_need_pay;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public BigDecimal getDikou_amount() {
            return dikou_amount;
        }

        public void setDikou_amount(BigDecimal dikou_amount) {
            this.dikou_amount = dikou_amount;
        }

        public String getPackage_code() {
            return package_code;
        }

        public void setPackage_code(String package_code) {
            this.package_code = package_code;
        }

        public String getIs_need_pay() {
            return is_need_pay;
        }

        public void setIs_need_pay(String is_need_pay) {
            this.is_need_pay = is_need_pay;
        }

    }
}
