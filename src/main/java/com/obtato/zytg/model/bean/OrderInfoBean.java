/*
 * Holds one order's state as a Serializable set of fields. They cover customer and staff identity,
 * package and product codes, BigDecimal amounts, stage and status strings, signing and completion
 * links, and boolean flags for each step, both finished and in progress. Fields are declared in no
 * fixed order, often below their accessors, but every field has exactly one getter and one setter.
 * No method derives one field from another, so whoever sets the values keeps flags and amounts
 * consistent. OrderNewInfoBean extends this class with more fields.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfoBean implements Serializable {
    /**
     * Starts, like customer_name, as an empty string, so neither getter returns null unless null
     * is set explicitly; every other String field here starts as null.
     */
    private String customer_code = "";
    private String customer_name = "";

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * 支付状态
     */
    private int pay_status;

    /**
     * An int stored apart from the boolean has_paid; setting either one leaves the other
     * unchanged.
     */
    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Null until setStaff is called; the getter returns the held StaffBean itself.
     */
    private StaffBean staff;

    public StaffBean getStaff() {
        return staff;
    }

    public void setStaff(StaffBean staff) {
        this.staff = staff;
    }

    /**
     * Like every BigDecimal field here it starts as null, so calling add or subtract on this
     * result before setDikou_amount throws NullPointerException.
     */
    public BigDecimal getDikou_amount() {
        return dikou_amount;
    }

    public void setDikou_amount(BigDecimal dikou_amount) {
        this.dikou_amount = dikou_amount;
    }

    /**
     * 抵扣费用
     */
    private BigDecimal dikou_amount;
    /**
     * 套餐所在产线
     */
    private String product_line;

    public String getProduct_line() {
        return product_line;
    }

    public void setProduct_line(String product_line) {
        this.product_line = product_line;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    /**
     * 套餐编码
     */
    private String package_code;
    /**
     * 产品ID
     */
    private String product_id;
    /**
     * 客户手机号
     */
    private String customer_phone;


    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    /**
     * 客户编码
     */
    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    /**
     * 签订完成后，完成页面链接
     */
    public String getOrder_done_url() {
        return order_done_url;
    }

    public void setOrder_done_url(String order_done_url) {
        this.order_done_url = order_done_url;
    }

    private String order_done_url;
    /**
     * 电子签链接
     */
    private String sign_url;

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    /**
     * 调查问卷
     */
    private String survey_code;


    /**
     * The matching setter is declared further down, after the order_price accessors.
     */
    public String getSurvey_code() {
        return survey_code;
    }

    public BigDecimal getOrder_price() {

        return order_price;
    }

    public void setOrder_price(BigDecimal order_price) {

        this.order_price = order_price;
    }

    /**
     * 订单价格
     */
    private BigDecimal order_price;

    public void setSurvey_code(String survey_code) {
        this.survey_code = survey_code;
    }

    /**
     * 是否删除
     */
    private boolean is_delete;
    /**
     * 是否分享
     */
    private boolean is_shared;
    /**
     * 是否已经完成
     */
    private boolean has_finished;

    /**
     * 是否已签约
     */
    private boolean has_signed;
    /**
     * 是否已调查
     */
    private boolean has_survey;

    /**
     * Accessors put is, get or set in front of the full field name, so JavaBeans introspection
     * reports this property as is_delete, matching the field.
     */
    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public boolean isIs_shared() {
        return is_shared;
    }

    public void setIs_shared(boolean is_shared) {
        this.is_shared = is_shared;
    }

    public boolean isHas_finished() {
        return has_finished;
    }

    public void setHas_finished(boolean has_finished) {
        this.has_finished = has_finished;
    }

    public boolean isHas_signed() {
        return has_signed;
    }

    public void setHas_signed(boolean has_signed) {
        this.has_signed = has_signed;
    }

    public boolean isHas_survey() {
        return has_survey;
    }

    public void setHas_survey(boolean has_survey) {
        this.has_survey = has_survey;
    }

    public boolean isHas_paid() {
        return has_paid;
    }

    public void setHas_paid(boolean has_paid) {
        this.has_paid = has_paid;
    }

    public boolean isNeed_to_choose_teacher() {
        return need_to_choose_teacher;
    }

    public void setNeed_to_choose_teacher(boolean need_to_choose_teacher) {
        this.need_to_choose_teacher = need_to_choose_teacher;
    }

    /**
     * 是否已支付
     */
    private boolean has_paid;
    /**
     * 是否需要选择老师
     */
    private boolean need_to_choose_teacher;
    /**
     * 是否正在付款
     */
    private boolean is_paying;


    /**
     * is_paying and has_paid, is_surveying and has_survey, and is_signing and has_signed are
     * separate flags. No setter clears one when its partner is set, so moving an order from one
     * step to the next means updating both.
     */
    public boolean isIs_paying() {
        return is_paying;
    }

    public void setIs_paying(boolean is_paying) {
        this.is_paying = is_paying;
    }

    public boolean isIs_surveying() {
        return is_surveying;
    }

    public void setIs_surveying(boolean is_surveying) {
        this.is_surveying = is_surveying;
    }

    public boolean isIs_signing() {
        return is_signing;
    }

    public void setIs_signing(boolean is_signing) {
        this.is_signing = is_signing;
    }

    public boolean isIs_confirming() {
        return is_confirming;
    }

    public void setIs_confirming(boolean is_confirming) {
        this.is_confirming = is_confirming;
    }

    public boolean isIs_trans() {
        return is_trans;
    }

    public void setIs_trans(boolean is_trans) {
        this.is_trans = is_trans;
    }

    /**
     * 是否正在调查 评估
     */
    private boolean is_surveying;

    /**
     * 是否正在电子签约
     */
    private boolean is_signing;
    /**
     * 当前环节是否需要人工确认
     */
    private boolean is_confirming;

    private boolean is_trans;

    /**
     * order_stage_text is stored separately and is never looked up from order_stage here, so
     * changing the stage does not change its text; the same holds for order_status and
     * order_status_text.
     */
    public String getOrder_stage() {
        return order_stage;
    }

    public void setOrder_stage(String order_stage) {
        this.order_stage = order_stage;
    }

    public String getOrder_stage_text() {
        return order_stage_text;
    }

    public void setOrder_stage_text(String order_stage_text) {
        this.order_stage_text = order_stage_text;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    /**
     * 订单状态
     */
    private String order_status;
    /**
     * 订单当前环节
     */
    private String order_stage;

    private String order_stage_text;
    private String order_status_text;


    /**
     * 调查问卷模板id
     */
    public String getSurvey_template_id() {
        return survey_template_id;
    }

    public void setSurvey_template_id(String survey_template_id) {
        this.survey_template_id = survey_template_id;
    }

    private String survey_template_id;

    /**
     * navi_code and product_line are separate String fields, and neither is filled in from the
     * other.
     */
    public String getNavi_code() {
        return navi_code;
    }

    public void setNavi_code(String navi_code) {
        this.navi_code = navi_code;
    }

    /**
     * 产品线标识
     */
    private String navi_code;

    /**
     * 产品名称
     */
    private String package_name;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * 服务时间
     */
    private String service_time;

    /**
     * Kept as a String and never parsed here, so it holds any text it is given.
     */
    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public BigDecimal getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(BigDecimal paid_price) {
        this.paid_price = paid_price;
    }

    /**
     * 已支付价格
     */
    private BigDecimal paid_price;
    /**
     * 未支付价格
     */
    private BigDecimal to_pay_amount;

    /**
     * 支付阶梯步长
     */
    private BigDecimal pay_price_step_size;


    public BigDecimal getPay_price_step_size() {
        return pay_price_step_size;
    }

    public void setPay_price_step_size(BigDecimal pay_price_step_size) {
        this.pay_price_step_size = pay_price_step_size;
    }

    /**
     * Compare these BigDecimal amounts with compareTo, because equals treats 1.0 and 1.00 as
     * different values.
     */
    public BigDecimal getPay_price() {
        return pay_price;
    }

    public void setPay_price(BigDecimal pay_price) {
        this.pay_price = pay_price;
    }

    /**
     * 总额
     */
    private BigDecimal pay_price;

    /**
     * Stored, not computed. After setPay_price(1000) and setPaid_price(400), this still returns
     * whatever was last passed to setTo_pay_amount, or null, not 600.
     */
    public BigDecimal getTo_pay_amount() {
        return to_pay_amount;
    }

    public void setTo_pay_amount(BigDecimal to_pay_amount) {
        this.to_pay_amount = to_pay_amount;
    }


    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * 订单号
     */
    private String order_no;

}
