/*
 * ApiJsonRequest subclass carrying regCode, a mobile number and an opCode. The class constants
 * hold the opCode strings named in the field's comment, plus CANCEL_VERIFY.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class SmsSendForm extends ApiJsonRequest {

    private String regCode;
    private String mobile;

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    /**
     * signin 登陆获取验证码 signup 注册获取验证码 forget_pwd 忘记密码获取验证码 change_pwd 修改密码获取验证码 bind_phone
     * 绑定手机获取验证码 change_mobile 更换手机号获取验证码
     */
    private String opCode;

    /**
     * None of these constants is applied automatically; opCode stays null until setOpCode is
     * called with one of them.
     */
    public static final String SIGNIN = "signin";
    public static final String SIGNUP = "signup";
    public static final String FORGET_PWD = "forget_pwd";
    public static final String CHANGE_PWD = "change_pwd";
    public static final String BIND_PHONE = "bind_phone";
    public static final String CHANGE_MOBILE = "change_mobile";
    /**
     * CANCEL_VERIFY is the one constant whose value is not simply its name in lower case.
     */
    public static final String CANCEL_VERIFY = "sms_cancel_verify";
}
