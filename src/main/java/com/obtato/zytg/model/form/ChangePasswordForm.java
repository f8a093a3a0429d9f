/*
 * Holds the inputs of a password change as plain strings: the new password, the mobile number, the
 * SMS code with its token, and the opToken, operator, opCode and clientToken values. Each setter
 * stores its value as given and nothing is checked here, so a value never set stays null.
 */
package com.obtato.zytg.model.form;

public class ChangePasswordForm {

    private String passwd;

    private String mobile;

    private String smsCode;

    private String smsToken;

    private String opToken;

    private String operator;

    private String opCode;

    private String clientToken;

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }
}
