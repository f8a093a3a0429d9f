/*
 * Login request carrying account, password and verification code on top of the fields copied from
 * an OrderBase.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class LoginRequest extends OrderBase {
    /**
     * 账号
     */
    public String account;
    /**
     * 密码
     */
    public String password;
    /**
     * 验证码
     */
    public String verifyCode;

    public LoginRequest(OrderBase base) {
        super(base);
    }
}
