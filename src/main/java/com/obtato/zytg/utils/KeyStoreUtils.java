/*
 * Creates a 2048-bit RSA key pair, stores the private key as a Base64 string in UserSession as the
 * pending login token, and returns the public key. getPrivateKey rebuilds a private key from such
 * a string, and clearKeys drops the biometric record.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.util.Base64;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeyStoreUtils {
    // 生成RSA密钥对并存储私钥
    public static PublicKey generateAndStoreKey() {
        // Any error is printed and null is returned; if generation fails, nothing is stored.
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(2048); // 密钥长度
            KeyPair keyPair = keyGen.generateKeyPair();

            // 存储私钥
            String privateKey = android.util.Base64.encodeToString(
                    keyPair.getPrivate().getEncoded(), Base64.DEFAULT);
            // The private key is stored before the public key is returned, so its string is
            // already in UserSession when callers get the public key.
            UserSession.setPendingLoginToken(privateKey);

            return keyPair.getPublic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 从Base64字符串还原私钥
    public static PrivateKey getPrivateKey(String privKey_) {
        try {
            // Empty input, or bytes that do not parse as a key, both return null.
            if(!CheckUtil.isEmpty(privKey_)){
                // Uses the same Base64.DEFAULT flags as the encoding, so the string decodes back
                // to the PKCS#8 bytes from getEncoded.
                byte[] privateKeyBytes = Base64.decode(privKey_, Base64.DEFAULT);

                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 清除存储的密钥
    public static void clearKeys(String keyName) {
        // Removes the biometric record for keyName and sets the biometric dialog count back to 1. The private
        // key saved in UserSession is not touched here.
        BiometricDbManager.deleteBiometricDb(keyName);
        AppConfig.saveBiometricDialogCount(1);
    }
}
