/*
 * ApiJsonRequest subclass that carries one fund account string, null until setFundAccount is
 * called.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class TradeTokenForm extends ApiJsonRequest {
    private String fundAccount;

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }
}
