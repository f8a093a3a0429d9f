/*
 * Account record with a branch, an account type and an account number, on top of the session
 * fields copied by TradeBean.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class AccountInfo
extends TradeBean {
    /**
     * 营业部
     */
    public String branchNo2;

    /**
     * 账户类型
     */
    public String accountType;

    /**
     * 账户
     */
    public String accountNo;

    public AccountInfo() {
        super(null);
    }

    public AccountInfo(TradeBean tradeBean) {
        super(tradeBean);
    }
}
