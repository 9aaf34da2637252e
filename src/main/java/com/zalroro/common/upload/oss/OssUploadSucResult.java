/*
 * Success value wrapping the SDK's resumable upload result, turning its object key into a public
 * URL under BASE_URL. isRetryable returns true, which OssUploadTask combines with an instanceof
 * check to recognise a finished upload; code is 0.
 */
package com.zalroro.common.upload.oss;

import android.text.TextUtils;

import com.zalroro.common.upload.UploadError;

import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

public class OssUploadSucResult implements UploadError {
    private static final String BASE_URL = "https://cdn.example";
    private ResumableUploadResult result;
    private String cachedUrl;

    public OssUploadSucResult(ResumableUploadResult result) {
        this.result = result;
    }

    private String buildUrl() {
        // Key "img/a.jpg" gives BASE_URL + "/img/a.jpg", and "/img/a.jpg" gives the same without a
        // doubled slash; a null result or an empty key gives "".
        String objectKey = result != null ? result.getObjectKey() : "";
        if (TextUtils.isEmpty(objectKey)) {
            return "";
        }
        if (objectKey.startsWith("/")) {
            return BASE_URL + objectKey;
        }
        return BASE_URL + "/" + objectKey;
    }

    public String getUrl() {
        // Built lazily; because an empty string counts as unset, an empty key is rebuilt on each
        // call.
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
            sb.append(" BucketName = ").append(result.getBucketName()).append(" objectKey = ").append(result.getObjectKey()).append(" ETag = ").append(result.getETag()).append(" Location = ").append(result.getLocation()).append(" RequestId = ").append(result.getRequestId()).append(" ServerCallbackReturnBody = ").append(result.getServerCallbackReturnBody());
        }
        sb.append('}');
        return sb.toString();
    }
}
