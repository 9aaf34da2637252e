package com.zalroro.common.http;

/** Turns an API path into the signed path that goes after the host. */
public class ApiPathHelper {
    public static String getPath(String path) {
        return RequestSigner.appendSignature(path);
    }
}
