/*
 * Extends the base request with a biometric public key string, inheriting its session, token and
 * device fields.
 */
package com.obtato.zytg.model.bean;

public class BiometricBindRequest extends ApiJsonRequest {

    private String biometricPublicKey;

    public String getBiometricPublicKey() {
        return biometricPublicKey;
    }

    public void setBiometricPublicKey(String biometricPublicKey) {
        this.biometricPublicKey = biometricPublicKey;
    }
}
