/*
 * Holds the fields of one transfer record in a mutable bean whose getters and setters store and
 * return values with no checks or conversion. Most String fields start as "" rather than null, so
 * a caller that never sets them still reads an empty string back. order_no is the exception: it
 * stays null until set, and payment_id starts at 0. route_code and vendor_title start with fixed
 * literals that a setter may overwrite.
 */
package com.obtato.zytg.model.bean;

public class CreateTransBean {
    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int payment_id;
    /**
     * Unlike every other String here it has no initializer, so getOrder_no returns null until
     * setOrder_no is called.
     */
    private String order_no;
    /**
     * Default route code, returned whenever setRoute_code is never called.
     */
    private String route_code = "P0000";
    /**
     * Literal default title; setVendor_title replaces it.
     */
    private String vendor_title = "转账";
    /**
     * Kept as text, so no parsing or rounding happens in this class; code that reads it as a
     * number must handle the empty default.
     */
    private String amount = "";
    /**
     * Stored as plain text; no date or time format is parsed or enforced.
     */
    private String paid_time = "";
    private String crm_pay_code = "";
    private String payment_way = "";
    private String bank_name = "";
    private String bank_account_name = "";
    private String alipay_id = "";
    private String hz_bank_account = "";
    private String hz_bank_address = "";
    private String trade_no = "";

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRoute_code() {
        return route_code;
    }

    public void setRoute_code(String route_code) {
        this.route_code = route_code;
    }

    public String getVendor_title() {
        return vendor_title;
    }

    public void setVendor_title(String vendor_title) {
        this.vendor_title = vendor_title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(String paid_time) {
        this.paid_time = paid_time;
    }

    public String getCrm_pay_code() {
        return crm_pay_code;
    }

    public void setCrm_pay_code(String crm_pay_code) {
        this.crm_pay_code = crm_pay_code;
    }

    public String getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(String payment_way) {
        this.payment_way = payment_way;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account_name() {
        return bank_account_name;
    }

    public void setBank_account_name(String bank_account_name) {
        this.bank_account_name = bank_account_name;
    }

    public String getAlipay_id() {
        return alipay_id;
    }

    public void setAlipay_id(String alipay_id) {
        this.alipay_id = alipay_id;
    }

    public String getHz_bank_account() {
        return hz_bank_account;
    }

    public void setHz_bank_account(String hz_bank_account) {
        this.hz_bank_account = hz_bank_account;
    }

    public String getHz_bank_address() {
        return hz_bank_address;
    }

    public void setHz_bank_address(String hz_bank_address) {
        this.hz_bank_address = hz_bank_address;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
