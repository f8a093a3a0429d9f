/*
 * Signs a string with SHA256withRSA using the private key that KeyStoreUtils returns for pulKey.
 * It returns null when no key is found or when any step throws.
 */
package com.obtato.zytg.utils;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;

public class SignatureUtils {
    //对data数据进行签名
    public static String signData(String data, String pulKey) {
        try {
            PrivateKey privateKey = KeyStoreUtils.getPrivateKey(pulKey);
            if (privateKey == null) {
                return null;
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            signature.update(data.getBytes());
            byte[] signedData = signature.sign();
            // Base64.DEFAULT inserts line breaks and ends with a newline, so the returned text is
            // multi-line for a typical RSA signature.
            String sign = Base64.encodeToString(signedData, Base64.DEFAULT);
            return sign;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
