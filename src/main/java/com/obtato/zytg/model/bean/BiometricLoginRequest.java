/*
 * Login request carrying a signature and a user id, both strings set through setters and not read
 * here.
 */
package com.obtato.zytg.model.bean;

public class BiometricLoginRequest {

    private String signature;

    private String userId;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
