/*
 * Resumable upload job with request type T that can be run, cancelled and checked for reuse.
 */
package com.zalroro.common.upload;

public interface UploadTask<T> {
    String VIDEO_SUFFIX = ".mp4";
    boolean upload(ClientProvider clientProvider);

    void execute(UploadListener uploadListener);

    void cancel();

    T getRequest();

    boolean isValid();
}
