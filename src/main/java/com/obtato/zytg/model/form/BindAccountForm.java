/*
 * Write-only form that carries a single trade code string.
 */
package com.obtato.zytg.model.form;

public class BindAccountForm {

    private String tradeCode;

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }
}
