/*
 * Encrypts and decrypts strings with Triple DES in CBC mode, using a fixed key and IV from class
 * constants, and passes the ciphertext as uppercase hex. encrypt turns UTF-8 text into bytes,
 * encrypts them and formats them with byte2Hex; decrypt parses the hex with hex2Byte, decrypts and
 * decodes UTF-8. Both build the key and Cipher again on every call and keep no state between
 * calls.
 */
package com.obtato.zytg.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3Util {
    // 定义加密算法
    private static final String KEY_ALGORITHM = "DESede";

    // 定义加密模式和填充方式
    private static final String CIPHER_ALGORITHM = "DESede/CBC/PKCS7Padding";

    // 定义加密密钥
    private static final String PASSWORD_CRYPT_KEY = "REPLACE_WITH_24BYTE_KEY!";

    // 定义加密偏移量
    private static final String IV = "20230102";

    // 加密
    public static String encrypt(String content) {
        // Any failure while building the key or encrypting, including a null content, is logged
        // and rethrown as a RuntimeException, so callers never get a partial result.
        try {
            // 将密钥和偏移量转换为字节数组
            byte[] keyBytes = PASSWORD_CRYPT_KEY.getBytes(StandardCharsets.UTF_8);
            // DESede in CBC mode needs an 8-byte IV, so IV must encode to exactly 8 UTF-8 bytes,
            // and DESedeKeySpec needs the key to give at least 24 bytes.
            byte[] ivBytes = IV.getBytes(StandardCharsets.UTF_8);

            // 创建 DESede 密钥规范
            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);

            // 创建 DESede 密钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);

            // 生产密钥
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            // 创建 DESede/CBC/PKCS7Padding 加密算法
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            // 初始化加密算法
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));

            // 加密
            byte[] encryptByte = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

            return byte2Hex(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Des3Util 3DES 加密错误：{}", e.toString());
            throw new RuntimeException("3DES 加密错误");
        }
    }


    // 解密
    public static String decrypt(String content) {
        // Unlike encrypt, a failure here returns the input unchanged, so a string that is not
        // valid hex ciphertext for this key comes back as it was instead of throwing.
        try {
            // 将密钥和偏移量转换为字节数组
            byte[] keyBytes = PASSWORD_CRYPT_KEY.getBytes(StandardCharsets.UTF_8);
            byte[] ivBytes = IV.getBytes(StandardCharsets.UTF_8);

            // 创建 DESede 密钥规范
            DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);

            // 创建 DESede 密钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);

            // 产生密钥
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            // 创建 DESede/CBC/PKCS7Padding 加密算法
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            // 初始化解密算法
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));

            // 解密
            byte[] decryptByte = cipher.doFinal(hex2Byte(content));

            return new String(decryptByte, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Des3Util 3DES 解密错误：{}", e.toString());
            return content;
        }
    }
    /**
     * Writes two hex digits per byte and masks with 0xFF to drop the sign: byte -1 gives "ff" and
     * byte 10 gives "a", padded to "0a". The result is uppercased, so {10, -1} becomes "0AFF".
     */
    public static String byte2Hex(byte[] arr){
        String content = "";
        String tmp = "";
        for (int i = 0; i <arr.length ; i++) {
            tmp = Integer.toHexString(arr[i] &0xFF);
            if (tmp.length() ==1){
                content +="0"+tmp;
            }else {
                content +=tmp;
            }
        }

        return content.toUpperCase();
    }
    /**
     * Reads two characters per byte and casts the parsed 0..255 value to a signed byte, so "0AFF"
     * gives {10, -1}. An odd length drops the last character, and a non-hex character throws
     * NumberFormatException, which decrypt catches.
     */
    public static byte[] hex2Byte(String hex){
        byte[] arr = new byte[hex.length() / 2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return arr;
    }


}
