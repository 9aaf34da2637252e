package com.zalroro.common.upload;

/**
 * 代表上传的客户端对象
 *
 * @param <T> 客户端对象类型
 */
public interface IUploadClient<T> {

    /**
     * UploadManager treats a null client, or a valid time of zero or less, as unusable.
     */
    T getClient();

    /**
     * 获取有效时间
     */
    long getValidTime();
}
