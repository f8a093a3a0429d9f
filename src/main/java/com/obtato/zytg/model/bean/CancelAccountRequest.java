/*
 * Account cancellation request: a reason, feedback, a mobile number, an SMS code and an SMS token,
 * all strings set through setters and never read back here.
 */
package com.obtato.zytg.model.bean;

public class CancelAccountRequest {

    private String cancelReason;

    private String feedback;

    /**
     * Takes the number as given; no masking or checking happens here.
     */
    private String mobile;

    private String smsCode;

    private String smsToken;

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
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
}
