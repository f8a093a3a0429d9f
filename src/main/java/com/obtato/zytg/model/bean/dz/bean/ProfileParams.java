/*
 * Write-only pair of language and stock code; each is set through its own setter and is not read
 * back here.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class ProfileParams {

    private String language;

    private String stockCode;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
