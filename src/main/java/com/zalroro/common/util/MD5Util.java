package com.zalroro.common.util;

/** MD5 hex of a text (the same digest as {@link EncryptUtils#md5(String)}). */
public class MD5Util {
    public static String md5(String text) {
        return EncryptUtils.md5(text);
    }
}
