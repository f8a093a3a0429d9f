/*
 * Gathers sign-in inputs: a mobile number, an SMS code and its token, plus regCode, regChannel and
 * trackId strings. Setters store each value as given. Nothing here checks that the code and token
 * belong together, and unset fields stay null.
 */
package com.obtato.zytg.model.form;

public class UserSignInForm {

    private String mobile;

    private String smsCode;

    private String smsToken;

    private String regCode;

    private String regChannel;

    private String trackId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
