/*
 * Returns the SHA-256 of a string's UTF-8 bytes as lowercase hex by delegating to MD5Util.digest.
 */
package com.galbetor.anquanshenji.util;

/**
 * SHA-256
 */
public class Sha256 {

    /**
     * 字符串的 SHA-256（64 位小写十六进制）
     */
    public static String getSHA256(String str) {
        return MD5Util.digest("SHA-256", str);
    }
}
