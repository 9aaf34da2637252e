/*
 * Static factories that build the OSS-backed objects behind the upload interfaces: failure and
 * success results, client providers made from a fetched token, and upload tasks reading either a
 * content Uri or a file path. The builders for providers and tasks return null instead of an
 * object when a required input is missing.
 */
package com.zalroro.common.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.zalroro.common.bean.OssTokenBean;
import com.zalroro.common.upload.oss.OssClientProvider;
import com.zalroro.common.upload.oss.OssUploadFailResult;
import com.zalroro.common.upload.oss.OssUploadSucResult;
import com.zalroro.common.upload.oss.OssUploadTask;

import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

public final class UploadFactory {
    public static OssUploadFailResult createClientUnavailableError() {
        return new OssUploadFailResult(UploadError.ERROR_CLIENT_UNAVAILABLE, true);
    }

    public static ClientProvider<OSSClient> createClientProvider(Context context, OssTokenBean.ResultData resultData) {
        // Returns null unless the token has a non-empty key id, key secret and security token and
        // a context is given; e.g. an empty security_token yields null.
        if (resultData != null && !TextUtils.isEmpty(resultData.accesskey_id) && !TextUtils.isEmpty(resultData.accesskey_secret) && !TextUtils.isEmpty(resultData.security_token)) {
            // Only the application context is handed to the provider.
            Context cxt = context != null ? context.getApplicationContext() : null;
            return cxt != null ? new OssClientProvider(cxt, resultData) : null;
        } else {
            return null;
        }
    }

    /**
     * Failure that carries just a code, e.g. ERROR_PARAMS_NULL from UploadManager's checks.
     */
    public static OssUploadFailResult createError(int errorCode) {
        return new OssUploadFailResult(errorCode);
    }

    /**
     * Failure built from the SDK's client-side and server-side exceptions.
     */
    public static OssUploadFailResult createServiceError(ClientException clientError, ServiceException serviceError) {
        return new OssUploadFailResult(clientError, serviceError);
    }

    public static OssUploadSucResult createResult(ResumableUploadResult ossPutResult) {
        return new OssUploadSucResult(ossPutResult);
    }


    public static UploadTask<ResumableUploadRequest> createUriTask(Context context, ClientProvider<OSSClient> clientProvider,
                                                             String userId, String uuid, String suffix, Uri uri, String cacheDir) {
        // Null without a provider; otherwise the task uploads the content behind the Uri and
        // receives cacheDir as given.
        return clientProvider != null ? new OssUploadTask(context, clientProvider, userId, uuid, suffix, uri, cacheDir) : null;
    }

    public static UploadTask<ResumableUploadRequest> createPathTask(Context context, ClientProvider<OSSClient> clientProvider,
                                                              String userId, String uuid, String suffix, String uploadFilePath, String cacheDir) {
        // Same as createUriTask, but the source is a file path.
        return clientProvider != null ? new OssUploadTask(context, clientProvider, userId, uuid, suffix, uploadFilePath, cacheDir) : null;
    }

    /**
     * Alias of createServiceError.
     */
    public static OssUploadFailResult createUploadFailResult(ClientException clientError, ServiceException serviceError) {
        return createServiceError(clientError, serviceError);
    }

    /**
     * Same as createResult.
     */
    public static OssUploadSucResult createUploadSucResult(
            com.alibaba.sdk.android.oss.model.ResumableUploadResult result) {
        return new OssUploadSucResult(result);
    }
}
