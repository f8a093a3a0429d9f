package com.obtato.zytg.db.biomitric;

/**
 * Biometric login records, one per phone number.
 */
public interface BiometricDao {

    void insert(BiometricInfo biometricInfo);

    BiometricInfo queryByPhone(String phone);

    /**
     * The record of the phone that logged in last, or null when none is stored.
     */
    BiometricInfo queryNewest();

    int updateLoginTime(String phone, long loginTime);

    int deleteByPhone(String phone);
}
