/*
 * Reports an upload outcome as a numeric code plus a success flag. The negative constants name
 * local failure kinds: exceptions, missing client or request, token failure, bad context, user,
 * file, parameters or suffix, and cancellation.
 */
package com.zalroro.common.upload;

/**
 * 上传结果
 */
public interface IUploadResult {

    int ERROR_CODE_EXCEPTION = -1;         //异常
    int ERROR_CODE_CLIENT_NULL = -2;         //客户端对象空
    int ERROR_CODE_REQUEST_NULL = -3;         //上传请求为空
    int ERROR_CODE_GET_TOKEN_FAIL = -4;         //获取token失败

    int ERROR_CODE_CLIENT_EXCEPTION = -5;      //客户端异常
    int ERROR_CODE_CONTEXT_EXCEPTION = -6;      //context异常
    int ERROR_CODE_USER_EXCEPTION = -7;      //用户异常
    int ERROR_CODE_UUID_EXCEPTION = -8;      //uuid异常
    int ERROR_CODE_FILE_EXCEPTION = -9;      //文件异常
    int ERROR_CODE_PARAMS_EXCEPTION = -10;      //参数非法
    int ERROR_CODE_SUFFIX_EXCEPTION = -11;      //后缀名非法
    int ERROR_CODE_CANCEL_EXCEPTION = -12;      //取消

    int code();

    boolean isSuccessful();
}
