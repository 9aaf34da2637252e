package com.zalroro.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests (hex, lower case) of texts and files, and URL encoding of texts. */
public class EncryptUtils {

    public static String md5(String text) {
        MessageDigest md = md5Digest();
        return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5(File file) throws IOException {
        MessageDigest md = md5Digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        return hex(md.digest());
    }

    /** The file's MD5, or "" when it cannot be read. */
    public static String getFileMd5(File file) {
        try {
            return md5(file);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** One-way: the MD5 of the text (ids, file names). */
    public static String encrypt(String text) {
        return md5(text);
    }

    /** The signature digest of the text (MD5). */
    public static String digest(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
