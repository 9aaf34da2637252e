/*
 * Receives upload success, progress and failure, and decides on retries; failures found before a
 * task exists arrive with a null task.
 */
package com.zalroro.common.upload;

public interface UploadListener {
    void onSuccess3(UploadTask task, UploadError result);

    void onProgress(UploadTask task, long currentSize, long totalSize);

    boolean shouldRetry(UploadTask task, UploadError error);

    void onFailure2(UploadTask task, UploadError error);
}
