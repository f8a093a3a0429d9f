/*
 * Holds the mobile number and password for a password sign-in, both kept exactly as given.
 */
package com.obtato.zytg.model.form;

public class PasswordSignInForm {

    private String mobile;

    private String passwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
