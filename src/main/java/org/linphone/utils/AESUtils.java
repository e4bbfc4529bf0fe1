package org.linphone.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the payloads sent to and from the server and for the user saved on the phone. The AES
 * key is the SHA-256 of the key text; the text out is Base64 (no line breaks) of a random
 * 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class AESUtils {
    /**
     * A fixed charset keeps the bytes the same whatever the platform default is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV on every call means the same text encrypts differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(content.getBytes(UTF_8));
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * @return the plain text, or null when the content is empty or was not encrypted with this key
     */
    public static String decrypt(String content, String key) {
        try {
            // DEFAULT decoding also reads the NO_WRAP output of encrypt.
            byte[] in = Base64.decode(content, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV and the rest is cipher text. Input shorter than 16
            // bytes throws and ends as null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
        } catch (Exception e) {
            // Any failure, including null content, bad Base64 or bad padding, gives null.
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always gives 32 bytes, so any key text becomes a 256-bit AES key.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8)), "AES");
    }
}
