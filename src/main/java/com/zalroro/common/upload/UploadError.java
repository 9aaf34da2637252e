/*
 * Error codes for failed uploads, all negative, with a flag telling whether the failure may be
 * retried and the code it carries.
 */
package com.zalroro.common.upload;

public interface UploadError {
    int ERROR_CANCELED = -1;
    int ERROR_SERVER = -2;
    int ERROR_NETWORK = -3;
    int ERROR_TOKEN_FAILED = -4;
    int ERROR_CLIENT_UNAVAILABLE = -5;
    int ERROR_CONTEXT_NULL = -6;
    int ERROR_USER_ID_EMPTY = -7;
    int ERROR_UUID_EMPTY = -8;
    int ERROR_PARAMS_INVALID = -9;
    int ERROR_PARAMS_NULL = -10;
    int ERROR_SUFFIX_EMPTY = -11;
    int ERROR_FILE_INVALID = -12;
    boolean isRetryable();

    int code();
}
