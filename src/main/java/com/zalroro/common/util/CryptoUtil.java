package com.zalroro.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The HTTP layer's wire encryption. A request body is AES-128/GCM encrypted with a key of 16
 * letters and digits; the key itself travels RSA-wrapped (RequestSigner.encryptRsa with the
 * server's public key, SP_PUB_KEY) in the X-MX-TOKEN header, and the answer comes back encrypted
 * with the same key. Ciphertext is Base64 (NO_WRAP) of a 12-byte random IV followed by the sealed
 * data. Before the public key is known (the init call) no key can travel, so the server answers
 * in the clear: decrypt hands a JSON text back unchanged.
 */
public class CryptoUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String sKey;

    /** A new random key (16 letters and digits), one per request. */
    public static String generateKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** The key of this app process, sent wrapped in X-MX-TOKEN by HeadersInterceptor. */
    public static synchronized String getKey() {
        if (sKey == null) {
            sKey = generateKey();
        }
        return sKey;
    }

    public static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secret(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same as encrypt; the RxHttp body (PostEncryptJsonParam) calls it by this name. */
    public static String encode(String key, String text) {
        return encrypt(key, text);
    }

    /** The plain text, or "" when the text was not sealed with this key. */
    public static String decrypt(String key, String text) {
        if (text == null || text.isEmpty() || text.trim().startsWith("{")) {
            return text;
        }
        try {
            byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secret(key), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec secret(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
