/*
 * Failure value for an OSS upload, built either from a local code, the negative codes
 * OssUploadTask uses, or from the SDK's client and service exceptions. isCanceled and
 * isTokenInvalid classify the failure; OssUploadTask's proxy listener uses isTokenInvalid to
 * decide whether to fetch a new token and retry the upload once.
 */
package com.zalroro.common.upload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.zalroro.common.upload.UploadError;

public class OssUploadFailResult implements UploadError {
    public final ClientException clientException;
    public final ServiceException serviceException;
    private final int errorCode;
    private final boolean canceled;

    public OssUploadFailResult(int code) {
        this(code, false);
    }

    /**
     * Code-only results carry no exceptions, so isTokenInvalid is false for them.
     */
    public OssUploadFailResult(int code, boolean canceled) {
        this.errorCode = code;
        this.canceled = canceled;
        clientException = null;
        serviceException = null;
    }

    /**
     * Exception-based results report code 0 from code().
     */
    public OssUploadFailResult(ClientException clientException, ServiceException serviceException) {
        errorCode = 0;
        canceled = false;
        this.clientException = clientException;
        this.serviceException = serviceException;
    }

    /**
     * Used only by toString: " true" or " false" from the client exception's cancel flag, or
     * "null" when there is none.
     */
    private String describeClientError() {
        if (clientException != null) {
            return " " + clientException.isCanceledException();
        }
        return "null";
    }

    /**
     * The client exception's cancel flag takes priority; the stored flag matters only for
     * code-only results.
     */
    public boolean isCanceled() {
        if (clientException != null) {
            return clientException.isCanceledException();
        }
        return canceled;
    }

    @Override
    public int code() {
        return errorCode;
    }

    @Override
    public boolean isRetryable() {
        // OssUploadTask.getSuccessResult checks isRetryable, so false keeps a stored failure from
        // counting as a finished upload.
        return false;
    }

    public boolean isTokenInvalid() {
        // Any of these service error codes means the STS credentials were rejected or expired; a
        // null code matches none and gives false.
        if (serviceException != null) {
            String errCode = serviceException.getErrorCode();
            if ("InvalidSecurityToken".equals(errCode)) {
                return true;
            } else if ("TokenError".equals(errCode)) {
                return true;
            } else if ("SecurityTokenExpired".equals(errCode)) {
                return true;
            } else if ("SecurityTokenNotSupported".equals(errCode)) {
                return true;
            } else if ("UmidTokenOrCollinaNotAllowEmpty".equals(errCode)) {
                return true;
            } else if ("InvalidAccessKeyId".equals(errCode)) {
                return true;
            } else if ("AccessKeyIdAndSecurityTokenNotMatch".equals(errCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OssUploadFailResult{");
        sb.append("mClientException=").append(clientException);
        sb.append(",cancel=").append(describeClientError());
        sb.append(", mServiceException=").append(serviceException);
        sb.append(", mErrorCode=").append(errorCode);
        sb.append('}');
        return sb.toString();
    }
}
