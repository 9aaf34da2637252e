/*
 * Download listener that, once DownloadUtil reports success, posts a ShareImageTask to the
 * activity's UI thread carrying the stored directory, file name and scene. A failure shows an
 * error toast, and progress is ignored.
 */
package com.zalroro.common.util;

import android.app.Activity;

import okhttp3.Call;

class ImageShareCallback implements DownloadUtil.DownloadListener {

    public final Activity activity;
    public final String directory;
    public final String fileName;
    public final int scene;

    public ImageShareCallback(Activity activity, String directory, String fileName, int scene) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
        this.scene = scene;
    }

    @Override
    public void onSuccess(String url) {
        // The reported url is not used; the task rebuilds the file path from directory and
        // fileName.
        activity.runOnUiThread(new ShareImageTask(this));
    }

    @Override
    public void onFailure3(Exception e) {
        ToastUtils.showToast("分享错误");
    }

    @Override
    public void onProgress(int currentLength, String path, Call responseCall) {
    }
}
