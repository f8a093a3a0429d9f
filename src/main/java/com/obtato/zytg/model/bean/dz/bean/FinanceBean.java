/*
 * Public-field record of a finance report: seccode, dates, report type, currency and KeyValueBean
 * entries in data.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.List;

public class FinanceBean {
    public List<KeyValueBean> data;
    public String seccode;
    public String feafureType;
    public long  ftDate;
    public int coverDate;
    public String reportType;
    public String currency;

}
