/*
 * Login reply. loggedIn stays false until set, and the no-argument constructor passes null, so no
 * session fields are copied.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class LoginResult
extends TradeBean {
    /**
     * 是否登录成功
     */
    public boolean loggedIn = false;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 资金账号
     */
    public String accountNo;
    public String loginToken;

    public LoginResult(TradeBean tradeBean) {
        super(tradeBean);
    }

    public LoginResult() {
        super(null);
    }
}
