/*
 * Extends OrderInfoBean with more order, contract, customer, staff, payment and service fields, so
 * one object carries both sets and stays Serializable through its parent. Each added field has one
 * plain getter and setter, and the inherited accessors work unchanged. Several added fields sit
 * beside inherited ones with similar names, such as customer_mobile and customer_phone, or
 * order_status_title and order_status_text. They are separate storage, so setting one never
 * changes the other. Times here are java.util.Date, while the inherited service_time is a String.
 */
package com.obtato.zytg.model.bean;

import java.util.Date;

public class OrderNewInfoBean extends OrderInfoBean {

    /**
     * An int id held next to the inherited String order_no; the two are not linked, so each must
     * be set on its own.
     */
    private int order_id;
    private String title;
    private String product_title;
    private String product_pkg_title;
    /**
     * A String, unlike the inherited BigDecimal amounts; turning it into a number with new
     * BigDecimal(String) throws NumberFormatException for text that is not a valid number.
     */
    private String product_pkg_price;
    private Date paid_time;
    private String paid_vendor_title;
    private Date create_time;
    private Date update_time;
    /**
     * An int held next to the inherited String customer_code; the two are independent.
     */
    private int customer_id;
    private String contract_code;
    private int contract_id;
    /**
     * An int, separate from the inherited String order_stage; changing one does not change the
     * other.
     */
    private int order_stage_id;
    /**
     * These staff strings are separate from the inherited StaffBean field, and neither is filled
     * in from the other.
     */
    private String staff_user_id;
    private String staff_user_name;
    private String order_status_title;
    private String pay_status_title;
    private String share_status_title;
    /**
     * Separate from the inherited need_to_choose_teacher; setting one leaves the other as it was.
     */
    private boolean to_select_teacher;
    private int service_period;
    private int service_status;
    /**
     * An int rather than a boolean, unlike the parent's is_ fields, so its accessor is
     * getIs_staff_help, not an is method; the same holds for is_qy_service.
     */
    private int is_staff_help;
    private String staff_subcompany;
    private String staff_manager;
    private String staff_dept_name;
    private int pay_kind;
    /**
     * Stored as given; it is not derived from the parent's in-progress or confirming flags.
     */
    private boolean need_action;
    private String security_mobile;
    /**
     * Independent of the inherited customer_phone and of security_mobile; each of the three must
     * be set on its own.
     */
    private String customer_mobile;
    private int is_qy_service;
    private String business;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_pkg_title() {
        return product_pkg_title;
    }

    public void setProduct_pkg_title(String product_pkg_title) {
        this.product_pkg_title = product_pkg_title;
    }

    public String getProduct_pkg_price() {
        return product_pkg_price;
    }

    public void setProduct_pkg_price(String product_pkg_price) {
        this.product_pkg_price = product_pkg_price;
    }

    /**
     * Returns the stored Date instance itself, so calling setTime on the result changes this bean;
     * the create_time and update_time getters behave the same way.
     */
    public Date getPaid_time() {
        return paid_time;
    }

    public void setPaid_time(Date paid_time) {
        this.paid_time = paid_time;
    }

    public String getPaid_vendor_title() {
        return paid_vendor_title;
    }

    public void setPaid_vendor_title(String paid_vendor_title) {
        this.paid_vendor_title = paid_vendor_title;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getContract_code() {
        return contract_code;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public int getContract_id() {
        return contract_id;
    }

    public void setContract_id(int contract_id) {
        this.contract_id = contract_id;
    }

    public int getOrder_stage_id() {
        return order_stage_id;
    }

    public void setOrder_stage_id(int order_stage_id) {
        this.order_stage_id = order_stage_id;
    }

    public String getStaff_user_id() {
        return staff_user_id;
    }

    public void setStaff_user_id(String staff_user_id) {
        this.staff_user_id = staff_user_id;
    }

    public String getStaff_user_name() {
        return staff_user_name;
    }

    public void setStaff_user_name(String staff_user_name) {
        this.staff_user_name = staff_user_name;
    }

    public String getOrder_status_title() {
        return order_status_title;
    }

    public void setOrder_status_title(String order_status_title) {
        this.order_status_title = order_status_title;
    }

    public String getPay_status_title() {
        return pay_status_title;
    }

    public void setPay_status_title(String pay_status_title) {
        this.pay_status_title = pay_status_title;
    }

    public String getShare_status_title() {
        return share_status_title;
    }

    public void setShare_status_title(String share_status_title) {
        this.share_status_title = share_status_title;
    }

    public boolean isTo_select_teacher() {
        return to_select_teacher;
    }

    public void setTo_select_teacher(boolean to_select_teacher) {
        this.to_select_teacher = to_select_teacher;
    }

    public int getService_period() {
        return service_period;
    }

    public void setService_period(int service_period) {
        this.service_period = service_period;
    }

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public int getIs_staff_help() {
        return is_staff_help;
    }

    public void setIs_staff_help(int is_staff_help) {
        this.is_staff_help = is_staff_help;
    }

    public String getStaff_subcompany() {
        return staff_subcompany;
    }

    public void setStaff_subcompany(String staff_subcompany) {
        this.staff_subcompany = staff_subcompany;
    }

    public String getStaff_manager() {
        return staff_manager;
    }

    public void setStaff_manager(String staff_manager) {
        this.staff_manager = staff_manager;
    }

    public String getStaff_dept_name() {
        return staff_dept_name;
    }

    public void setStaff_dept_name(String staff_dept_name) {
        this.staff_dept_name = staff_dept_name;
    }

    public int getPay_kind() {
        return pay_kind;
    }

    public void setPay_kind(int pay_kind) {
        this.pay_kind = pay_kind;
    }

    public boolean isNeed_action() {
        return need_action;
    }

    public void setNeed_action(boolean need_action) {
        this.need_action = need_action;
    }

    public String getSecurity_mobile() {
        return security_mobile;
    }

    public void setSecurity_mobile(String security_mobile) {
        this.security_mobile = security_mobile;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public int getIs_qy_service() {
        return is_qy_service;
    }

    public void setIs_qy_service(int is_qy_service) {
        this.is_qy_service = is_qy_service;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
