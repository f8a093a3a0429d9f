/*
 * Serializable record of one payment. It holds an id, amounts as BigDecimal, route and vendor,
 * coupon number and kind, trade and trace numbers, payment way and kind, a status code with its
 * title, an invalid reason, three timestamps, bank and Alipay details, three flags and the hz_bank
 * fields. Field and accessor names keep snake_case, such as getPayment_id, which matters to any
 * tool that maps properties by getter name.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TransactionBean implements Serializable{
    private int payment_id;
    /**
     * amount and paid_amount are separate values; nothing here keeps paid_amount at or below
     * amount. Compare them with compareTo rather than equals, because BigDecimal.equals also
     * compares scale: 1.0 and 1.00 are unequal by equals, but compareTo returns 0.
     */
    private BigDecimal amount;
    private String route_code;
    private String vendor_title;
    private BigDecimal paid_amount;
    private String coupon_no;
    /**
     * coupon_kind, payment_kind and pay_status are raw int codes that default to 0, and their
     * values are not defined in this class. pay_status_title is set independently, so nothing
     * keeps it in step with pay_status.
     */
    private int coupon_kind;
    private String trade_no;
    private String trace_no;
    private String payment_way;
    private String crm_pay_code;
    private int payment_kind;
    private int pay_status;
    private String pay_status_title;
    private String invalid_reason;
    /**
     * The three Date fields are stored and returned as the same objects, not copies, so calling
     * setTime on a Date obtained from a getter changes this bean. Each stays null until set.
     */
    private Date create_time;
    private Date paid_time;
    private Date finish_time;
    private String bank_name;
    private String bank_account_name;
    private String alipay_id;
    /**
     * Because the fields carry an is_ prefix, the boolean getters come out as isIs_online,
     * isIs_trans and isIs_edit.
     */
    private boolean is_online;
    private boolean is_trans;
    private boolean is_edit;
    private String hz_bank_account;
    private String hz_bank_address;

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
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

    /**
     * Returns the stored BigDecimal; BigDecimal is immutable, so callers cannot alter the bean's
     * amount through it.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(BigDecimal paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public int getCoupon_kind() {
        return coupon_kind;
    }

    public void setCoupon_kind(int coupon_kind) {
        this.coupon_kind = coupon_kind;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getTrace_no() {
        return trace_no;
    }

    public void setTrace_no(String trace_no) {
        this.trace_no = trace_no;
    }

    public String getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(String payment_way) {
        this.payment_way = payment_way;
    }

    public String getCrm_pay_code() {
        return crm_pay_code;
    }

    public void setCrm_pay_code(String crm_pay_code) {
        this.crm_pay_code = crm_pay_code;
    }

    public int getPayment_kind() {
        return payment_kind;
    }

    public void setPayment_kind(int payment_kind) {
        this.payment_kind = payment_kind;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_status_title() {
        return pay_status_title;
    }

    public void setPay_status_title(String pay_status_title) {
        this.pay_status_title = pay_status_title;
    }

    public String getInvalid_reason() {
        return invalid_reason;
    }

    public void setInvalid_reason(String invalid_reason) {
        this.invalid_reason = invalid_reason;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(Date paid_time) {
        this.paid_time = paid_time;
    }

    public Date getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(Date finish_time) {
        this.finish_time = finish_time;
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

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean isIs_trans() {
        return is_trans;
    }

    public void setIs_trans(boolean is_trans) {
        this.is_trans = is_trans;
    }

    public boolean isIs_edit() {
        return is_edit;
    }

    public void setIs_edit(boolean is_edit) {
        this.is_edit = is_edit;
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
}
