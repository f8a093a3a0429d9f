/*
 * Report record with nine string fields: titles, ids, stock code, summary, link and two dates,
 * tagged with bean type 1 through BeanTypeProvider. Every field is text, dates included, so this
 * class does no parsing and imposes no date format.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

public class ReportsBean implements BeanTypeProvider {

    private String report_short_title;
    private String report_id;
    /**
     * stock_code is held as text, so leading zeros in a code are kept exactly as given.
     */
    private String stock_code;
    private String report_title;
    private String category_id;
    private String report_summary;
    private String report_url;
    /**
     * report_date and add_time are separate strings; nothing here relates them or checks their
     * format.
     */
    private String report_date;
    private String add_time;

    public String getReport_short_title() {
        return report_short_title;
    }

    public void setReport_short_title(String report_short_title) {
        this.report_short_title = report_short_title;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getReport_title() {
        return report_title;
    }

    public void setReport_title(String report_title) {
        this.report_title = report_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getReport_summary() {
        return report_summary;
    }

    public void setReport_summary(String report_summary) {
        this.report_summary = report_summary;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Always returns 1, while RanksBean returns 0, so code holding a BeanTypeProvider can use the
     * value to tell a report from a rank list.
     */
    @Override
    public int getBeanType() {
        return 1;
    }
}
