/*
 * Hashes a text's UTF-8 bytes with MD5 and writes the digest as hex.
 */
package org.linphone.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String encrypt(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255, so -1 becomes 255 and is written
                // "ff"; %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Reached only if MD5 or UTF-8 were missing, and every Java platform must provide
            // both.
            throw new IllegalStateException(e);
        }
    }
}
