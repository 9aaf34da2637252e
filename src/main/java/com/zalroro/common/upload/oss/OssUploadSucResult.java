package com.zalroro.common.upload.oss;

import android.text.TextUtils;

import com.zalroro.common.upload.UploadError;

import m.w1;

/**
 * OssUploadTask.getSuccessResult checks isRetryable() being true to recognise a finished upload.
 */
public class OssUploadSucResult implements UploadError {
    private static final String BASE_URL = "https://cdn.example";
    private w1 result;
    private String cachedUrl;

    public OssUploadSucResult(w1 result) {
        this.result = result;
    }

    /**
     * Joins the base and the key with exactly one slash. Keys "a/b.mp4" and "/a/b.mp4" both give
     * BASE_URL + "/a/b.mp4", and no key gives "".
     */
    private String buildUrl() {
        String objectKey = result != null ? result.n() : "";
        if (TextUtils.isEmpty(objectKey)) {
            return "";
        }
        if (objectKey.startsWith("/")) {
            return BASE_URL + objectKey;
        }
        return BASE_URL + "/" + objectKey;
    }

    public String getUrl() {
        // An empty URL is not cached, so it is rebuilt on every call.
        if (TextUtils.isEmpty(cachedUrl)) {
            cachedUrl = buildUrl();
        }
        return cachedUrl;
    }

    @Override
    public int code() {
        return 0;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OssUploadSucResult{");
        sb.append("mResult=").append(result);
        if (result != null) {
            sb.append(" BucketName = ").append(result.k()).append(" objectKey = ").append(result.n()).append(" ETag = ").append(result.l()).append(" Location = ").append(result.m()).append(" RequestId = ").append(result.b()).append(" ServerCallbackReturnBody = ").append(result.o());
        }
        sb.append('}');
        return sb.toString();
    }
}
