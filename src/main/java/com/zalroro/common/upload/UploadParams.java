/*
 * Immutable description of one upload: user id, uuid and suffix, plus a source given either as a
 * file path or as a Uri.
 */
package com.zalroro.common.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class UploadParams {
    private final Context context;
    private final String userId;
    private final String uuid;
    private final String suffix;
    private final String filePath;
    private final Uri uri;

    public UploadParams(Context context, String userId, String uuid, String suffix, String filePath, Uri uri) {
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context != null ? context.getApplicationContext() : null;
        this.userId = userId;
        this.uuid = uuid;
        this.suffix = suffix;
        this.filePath = filePath;
        // A non-empty file path wins: given both "/a.mp4" and a Uri, the Uri is dropped and getUri
        // returns null.
        if (TextUtils.isEmpty(filePath))
            this.uri = uri;
        else this.uri = null;
    }

    /**
     * True for a Uri or a non-empty path; UploadManager reports ERROR_PARAMS_INVALID when it is
     * false.
     */
    public boolean hasSource() {
        return uri != null || !TextUtils.isEmpty(filePath);
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return "UploadParams{context=" + this.context + ", userId='" + this.userId + '\'' + ", uuid='" + this.uuid + '\'' + ", suffix='" + this.suffix + '\'' + ", uploadFilePath='" + this.filePath + '\'' + ", uriPath=" + this.uri + '}';
    }
}
