/*
 * Root of these records, holding login type, account, branch, client and session token. Every
 * constructor shown here ends up calling the copy constructor below.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class TradeBean {
    /**
     * 登录类型
     */
    public int loginType;
    public String accountId;
    public String accountName;
    /**
     * 营业部
     */
    public String branchNo;
    /**
     * 客户号
     */
    public String clientId;
    public String sessionToken;

    /**
     * A null base leaves every field at its default; otherwise all six fields are copied from
     * base.
     */
    public TradeBean(TradeBean base) {
        if (base != null) {
            this.accountId = base.accountId;
            this.accountName = base.accountName;
            this.branchNo = base.branchNo;
            this.clientId = base.clientId;
            this.sessionToken = base.sessionToken;
            this.loginType = base.loginType;
        }
    }

    public TradeBean() {
        this(null);
    }
}
