package com.zalroro.common.upload;

/**
 * 上传任务
 */
public interface IUploadTask<T> {

    String SUFFIX_MP4 = ".mp4";

    /**
     * 开始上传
     */
    void start(OnUploadRequestCall onUploadRequestCall);

    /**
     * 取消上传
     */
    void cancel();

    /**
     * UploadManager drops cached tasks for which this returns false.
     */
    boolean isValid();

    T getRequest();

    /**
     * 使用新的上传客户端重新启动
     * @param client 新的上传客户端
     * @return true 为使用新的客户端重新启动
     */
    boolean restart(IUploadClient client);
}
