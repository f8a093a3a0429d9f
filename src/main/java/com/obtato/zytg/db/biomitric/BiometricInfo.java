package com.obtato.zytg.db.biomitric;

/**
 * The biometric login record stored for one phone number: the user id and the key saved when
 * biometric login was turned on, and when the phone last logged in.
 */
public class BiometricInfo {

    private String phone;

    private String userId;

    private String privateKey;

    private long loginTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
