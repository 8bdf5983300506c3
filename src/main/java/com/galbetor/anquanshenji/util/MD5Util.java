/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns lowercase hex.
 * The SHA-256 helper in this package shares the digest method.
 */
package com.galbetor.anquanshenji.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Util {

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String stringToMD5(String str) {
        return digest("MD5", str);
    }

    /**
     * 字符串按 algorithm（MD5、SHA-256）摘要，小写十六进制
     */
    static String digest(String algorithm, String str) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always prints two digits.
                // For example, byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The checked exceptions become an unchecked one, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
