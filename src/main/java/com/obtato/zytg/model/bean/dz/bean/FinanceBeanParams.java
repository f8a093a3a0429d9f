/*
 * Write-only parameter holder: language, stock code and report type can be set, but no method here
 * reads them back.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class FinanceBeanParams {

    private String language;

    private String stockCode;

    private String reportType;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
