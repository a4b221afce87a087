/*
 * Hashes the UTF-8 bytes of a string with a named MessageDigest algorithm and returns the digest
 * as lower-case hex.
 */
package com.Talrarel.summerbase.Utils.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        return digestHex("MD5", text);
    }

    /**
     * Lower-case hex digest of the UTF-8 bytes with the given algorithm.
     */
    public static String digestHex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the byte 0x0a becomes "0a" and an MD5 digest always
                // gives 32 characters. Negative bytes also print as two digits, for example -1 as
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns an unknown algorithm name into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
