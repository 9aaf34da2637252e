/*
 * Receives an upload task's success, its progress as current of max, its failure, and whether it
 * may restart.
 */
package com.zalroro.common.upload;

/**
 * 上传任务的回调
 */
public interface OnUploadRequestCall {

    void onSuccess(IUploadTask task, IUploadResult result);

    void onProgress(IUploadTask task, long current, long max);

    void onFailure(IUploadTask task, IUploadResult result);

    //当前开启的上传任务 是否可尝试重新启动
    boolean onRestart(IUploadTask task, IUploadResult result);
}
