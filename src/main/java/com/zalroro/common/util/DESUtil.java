package com.zalroro.common.util;

/**
 * The older HTTP stack's name (WblHttpHelp, RxHttpManager) for the same wire encryption as
 * CryptoUtil: both stacks talk to the same server, which reads one scheme.
 */
public class DESUtil {

    /** The key the request is sealed with and the answer is opened with (this process's key). */
    public static String getRomdomPwd() {
        return CryptoUtil.getKey();
    }

    public static String encode(String key, String text) {
        return CryptoUtil.encrypt(key, text);
    }

    public static String decode(String key, String text) {
        return CryptoUtil.decrypt(key, text);
    }
}
