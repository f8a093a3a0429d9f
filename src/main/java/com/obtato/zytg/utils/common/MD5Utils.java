/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns them as hex. Null text and null salt
 * count as empty. An empty string is returned only when the platform has no MD5.
 */
package com.obtato.zytg.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Utils {

    private MD5Utils() {
    }

    public static String GetMD5Code(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Formats each byte, negatives included, as two lower-case hex digits, so the
                // result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** MD5 of the text followed by the salt. */
    public static String encoder(String text, String salt) {
        // The salt is appended after the text before hashing.
        return GetMD5Code((text == null ? "" : text) + (salt == null ? "" : salt));
    }
}
