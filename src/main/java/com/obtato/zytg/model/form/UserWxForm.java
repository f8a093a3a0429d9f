/*
 * Holds a mobile number with its SMS code and token, a code and state pair, country and lang
 * strings, and a trackId. Each setter stores its value unchanged, and unset fields stay null.
 */
package com.obtato.zytg.model.form;

public class UserWxForm {

    private String mobile;

    private String smsCode;

    private String smsToken;

    private String code;

    private String country;

    private String lang;

    /**
     * Plain string stored as given, just like the state field of UserQyWxForm.
     */
    private String state;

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

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
