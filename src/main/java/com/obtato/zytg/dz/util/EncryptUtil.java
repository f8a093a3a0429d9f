/*
 * Hashing, key derivation, encryption and encoding helpers built on MessageDigest, Cipher,
 * KeyFactory and Android Base64. create16KeyByMd5 and create16IvByMd5 cut 16 hex characters from
 * an MD5 digest, which fits the 16-character key check in encryptByAes and decryptByAes. The AES
 * helpers report failures as null or an empty string instead of throwing, while the RSA helpers
 * let exceptions propagate. Other members produce URL-safe Base64 of a file, URL-encoded
 * parameters, a reversible shift-and-XOR encoding of a long, and random strings.
 */
package com.obtato.zytg.dz.util;

import android.text.TextUtils;
import android.util.Base64;

import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String DEBUG_TAG = "EncryptUtil";

    /**
     * md5加密
     */
    public static String encryptByMd5(String plains) {
        String result;
        try {
            // Hashes the default-charset bytes into 16 bytes, giving 32 hex characters; a null
            // input throws NullPointerException.
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(plains.getBytes());
            result = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the result is the decimal hashCode, which is not hex and may
            // be shorter than 32 characters, so a later 16-character substring can throw
            // StringIndexOutOfBoundsException.
            result = String.valueOf(plains.hashCode());
        }

        return result.toLowerCase(DateTimeUtils.DEFAULT_LOCALE);
    }

    /**
     * 根据预定起始位置，截取 16 位作为 Key
     */
    public static String create16KeyByMd5(String str1, String str2, int start) {
        final int length = 16;
        final int end = start + length;
        // The digest has 32 characters, so start must be 0 to 16; start 8 takes characters 8 to
        // 23. A larger start logs and returns an empty string, and a negative start passes this
        // check but makes substring throw.
        if (end > 32) {
            ZyLogger.e(DEBUG_TAG, "初始位置不能大于" + length);
            return "";
        }
        return encryptByMd5(str1 + str2).substring(start, end);
    }

    /**
     * 动态生成key
     */
    public static String createKeyByMd5(String str1, String str2) {
        // Returns all 32 characters, which do not pass the 16-character key check of the AES
        // helpers.
        return encryptByMd5(str1 + str2);
    }

    /**
     * 根据预定起始位置，截取 16 位作为 KeyIV
     */
    public static String create16IvByMd5(String str1, String str2, int start) {
        final int Iv_length = 16;
        final int end = start + Iv_length;
        if (end > 32) {
            ZyLogger.e(DEBUG_TAG, "初始位置不能大于" + Iv_length);
            return "";
        }
        return encryptByMd5(str1 + str2).substring(start, end);
    }

    public static String createIvByMd5(String str1, String str2) {
        return encryptByMd5(str1 + str2);
    }

    public static String getFileBase64StringByUrlSafe(File file) {
        // URL_SAFE uses - and _ in place of + and /; padding and line breaks remain because
        // NO_PADDING and NO_WRAP are not set.
        return getFileBase64String(file, Base64.URL_SAFE);
    }

    private static String getFileBase64String(File file, int mode) {
        String result;
        try {
            final FileInputStream fileInputStream = new FileInputStream(file);
            // The buffer is sized from file.length() and filled by one read; the int cast limits
            // this to files under 2 GB, and any exception, including a missing file, returns an
            // empty string.
            final byte[] inputBytes = new byte[(int) file.length()];
            fileInputStream.read(inputBytes);
            fileInputStream.close();

            result = Base64.encodeToString(inputBytes, mode);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * AES加密
     *
     * @param key Key为空或长度不为16位为null
     */
    public static String encryptByAes(String content, String key, String IvStr) {
        try {
            // AES-128 needs the key's default-charset bytes to number 16, which holds for a
            // 16-character ASCII key; other keys return null without trying.
            if (key != null && (key).length() == 16) {
                final byte[] raw = (key).getBytes();
                final SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
                // "算法/模式/补码方式"
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // CBC加密模式
                final IvParameterSpec iv = new IvParameterSpec(IvStr.getBytes());
                // The IV must also be 16 bytes, or init throws InvalidAlgorithmParameterException
                // and the method returns an empty string; a null IvStr throws
                // NullPointerException, which is not caught.
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
                final byte[] byte_encode = content.getBytes();
                // 根据上次生成的Cipher对象进行加密
                final byte[] byte_AES = cipher.doFinal(byte_encode);
                // DEFAULT inserts a newline every 76 characters and at the end; decryptByAes
                // decodes with the same flag, so it accepts this output.
                return Base64.encodeToString(byte_AES, Base64.DEFAULT);
            } else {
                ZyLogger.e(DEBUG_TAG, "Key为空或长度不为16位");
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        ZyLogger.e(DEBUG_TAG, "加密异常！");
        return "";
    }

    /**
     * AES解密
     *
     * @param key Key为空或长度不为16位为null
     */
    public static String decryptByAes(String content, String key, String IvStr) {
        try {
            if (key != null && (key).length() == 16) {
                // Key bytes are UTF-8 here but the default charset in encryptByAes; both agree for
                // ASCII keys.
                final byte[] raw = (key).getBytes("UTF-8");
                final SecretKey skeySpec = new SecretKeySpec(raw, "AES");
                // "算法/模式/补码方式"
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                final IvParameterSpec iv = new IvParameterSpec(IvStr.getBytes());
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
                // Malformed Base64 makes decode throw IllegalArgumentException, which is not
                // caught and reaches the caller.
                final byte[] byte_content = Base64.decode(
                        content.getBytes(), Base64.DEFAULT);
                // 根据上次生成的Cipher对象进行解密
                final byte[] byte_decode = cipher.doFinal(byte_content);
                return new String(byte_decode);
            } else {
                ZyLogger.e(DEBUG_TAG, "key为空或key长度不是16位!");
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // Every caught crypto failure returns null, the same as an invalid key, whereas
        // encryptByAes returns an empty string.
        return null;
    }

    /**
     * 简单加密，例如字符和数字进行位移加密
     */
    public static String simpleEncrypt(long id, int offset, long key) {
        // << binds tighter than ^, so this is (id << offset) ^ key: id 5, offset 2, key 3 gives 20
        // ^ 3 = 23, stored as the Base64 of "23".
        final long val = id << offset ^ key;
        return Base64.encodeToString(String.valueOf(val).getBytes(), Base64.DEFAULT);
    }

    /**
     * 简单加密的解密
     */
    public static long simpleDecrypt(String str, int offset, long key) {
        long source;
        try {
            // Only NumberFormatException maps to -1; malformed Base64 throws
            // IllegalArgumentException out of this method.
            source = Long.valueOf(new String(Base64.decode(str, Base64.DEFAULT)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
        // Reverses simpleEncrypt: 23 ^ 3 = 20, then 20 >> 2 = 5. The round trip holds only while
        // id << offset keeps every bit inside a long.
        return (source ^ key) >> offset;
    }


    /**
     * 将字节数组转换成小写十六进制字符串
     */
    private static String bytesToHexString(byte[] bytesArr) {
        final StringBuilder sb = new StringBuilder();
        for (byte aBytesArr : bytesArr) {
            // Masking with 0xFF maps a signed byte to 0-255, so byte -1 becomes "ff", and byte 10
            // gives "a", which the next step pads to "0a".
            final String hexString = Integer.toHexString(0xFF & aBytesArr);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * url编码
     */
    public static String encodeUrlParam(String param) {
        String result;
        result = "";
        try {
            // Null or empty input returns an empty string; URLEncoder uses form encoding, so a
            // space becomes "+".
            if (!TextUtils.isEmpty(param)) {
                result = URLEncoder.encode(param, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            result = param;
        }
        return result;
    }

    /**
     * 加密算法RSA
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // The key is Base64 of an X.509 SubjectPublicKeyInfo. PKCS#1 v1.5 padding in one doFinal
        // limits data to the key size in bytes minus 11, for example 245 bytes for a 2048-bit key.
        // All failures propagate.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        // 取公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey rSAPublicKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rSAPublicKey);
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    /**
     * 加密算法RSA
     */
    public static byte[] encryptByRSA(byte[] data, String publicKey) throws Exception {
        // Takes the same steps as encryptByPublicKey, with the same size limit and exceptions.
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        // 取公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey rSAPublicKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rSAPublicKey);

        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    public static String getRandomString(int length){
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // Each character is drawn uniformly from the 62 letters and digits by SecureRandom; a
        // length of 0 or less gives an empty string.
        for (int i = 0; i < length; i++){
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static String getRandomString() {
        Random random = new SecureRandom();
        // A random 0-9999 in unpadded decimal followed by the current milliseconds, so 42 and
        // millis M give "42" then the digits of M, and the total length varies with the first
        // part.
        return String.valueOf(random.nextInt(10000))+System.currentTimeMillis();
    }
}
