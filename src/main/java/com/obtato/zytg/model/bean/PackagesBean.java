/*
 * Holds one purchasable package as a plain mutable bean: each field is set and read through its
 * own setter and getter, with no checks or conversion. Prices are BigDecimal here (package_price
 * and each sell_price entry), while PackagesInfoBean.PackageBean keeps the same values as strings.
 * This class also adds a services list and a selection flag. Getters hand out the stored list
 * references, so changing a returned list changes the bean.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;
import java.util.List;

public class PackagesBean {

    private String open_url;
    private String product_id;
    private String package_code;
    private BigDecimal package_price;
    private String package_service;
    private String third_mall;
    private String package_name;
    private String is_allow_full_upgrade;
    private String is_need_pay;
    private String detail_url;
    /**
     * An int, while the other yes/no style fields such as allow_dikou and is_need_pay are Strings,
     * so compare this one numerically and those as text.
     */
    private int allow_extend;
    private String max_extend_months;
    private String allow_dikou;
    private String dikou_max_percent;
    /**
     * Each entry is a BigDecimal, so compare entries with compareTo rather than equals: new
     * BigDecimal("100") and new BigDecimal("100.00") are not equal under equals, but compareTo
     * returns 0 for them.
     */
    private List<BigDecimal> sell_price;
    /**
     * Nothing in this class ties this list's length to sell_price, so code that reads both lists
     * by the same index must check both sizes first.
     */
    private List<Integer> sell_periods;
    /**
     * Starts false on every new instance and changes only through setSelected; the accessor pair
     * is isSelected/setSelected rather than a get prefix.
     */
    private boolean isSelected = false;

    private List<String> services;

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public BigDecimal getPackage_price() {
        return package_price;
    }

    public void setPackage_price(BigDecimal package_price) {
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

    public String getMax_extend_months() {
        return max_extend_months;
    }

    public void setMax_extend_months(String max_extend_months) {
        this.max_extend_months = max_extend_months;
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

    public List<BigDecimal> getSell_price() {
        return sell_price;
    }

    public void setSell_price(List<BigDecimal> sell_price) {
        this.sell_price = sell_price;
    }

    public List<Integer> getSell_periods() {
        return sell_periods;
    }

    public void setSell_periods(List<Integer> sell_periods) {
        this.sell_periods = sell_periods;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }
}
