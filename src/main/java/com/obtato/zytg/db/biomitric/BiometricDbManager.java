package com.obtato.zytg.db.biomitric;

import com.obtato.zytg.db.ZyDatabase;

/**
 * Reads and writes the biometric login records. The calls run on the caller's thread; the
 * database allows main-thread queries.
 */
public class BiometricDbManager {

    public static void saveBiometricDb(String phone, String userId, String privateKey) {
        BiometricInfo info = new BiometricInfo();
        info.setPhone(phone);
        info.setUserId(userId);
        info.setPrivateKey(privateKey);
        info.setLoginTime(System.currentTimeMillis());
        ZyDatabase.get().getBiometricDao().insert(info);
    }

    public static BiometricInfo getBiometricDb(String phone) {
        return ZyDatabase.get().getBiometricDao().queryByPhone(phone);
    }

    /**
     * The record of the phone that logged in most recently.
     */
    public static BiometricInfo getNewEstBiometricDb() {
        return ZyDatabase.get().getBiometricDao().queryNewest();
    }

    /**
     * Marks the phone's record, if there is one, as the latest login.
     */
    public static void updateBiometricInfo(String phone) {
        ZyDatabase.get().getBiometricDao().updateLoginTime(phone, System.currentTimeMillis());
    }

    public static void deleteBiometricDb(String phone) {
        ZyDatabase.get().getBiometricDao().deleteByPhone(phone);
    }
}
