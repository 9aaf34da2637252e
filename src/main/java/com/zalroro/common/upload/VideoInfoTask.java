/*
 * Reads a video's metadata on the thread that runs the task and reports a VideoMetadata through
 * the callback. onFailure is called only when the pool rejects the task. Failures while reading do
 * not call onFailure; the numbers then come from parsing null strings.
 */
package com.zalroro.common.upload;

import android.media.MediaMetadataRetriever;

import com.zalroro.common.thread.ErrorHandlingTask;
import com.zalroro.common.util.CommonTextUtils;

public final class VideoInfoTask extends ErrorHandlingTask {
    public interface VideoInfoCallback {
        void onInfo(VideoMetadata metadata);

        void onFailure();
    }

    private final String path;
    private final VideoInfoCallback callback;

    public VideoInfoTask(String path, VideoInfoCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        if (this.callback != null) {
            this.callback.onFailure();
        }

    }

    @Override
    public void run() {
        // Without a callback there is nowhere to report, so no metadata is read.
        if (this.callback != null) {
            MediaMetadataRetriever mediaRetriever = null;
            String videoTimes = null;
            String ovideoWidth = null;
            String ovideoHeight = null;

            // Any exception while opening or reading leaves the later values null. The retriever
            // is released in finally either way, and release errors are ignored.
            try {
                mediaRetriever = new MediaMetadataRetriever();
                mediaRetriever.setDataSource(this.path);
                videoTimes = mediaRetriever.extractMetadata(9);
                ovideoWidth = mediaRetriever.extractMetadata(18);
                ovideoHeight = mediaRetriever.extractMetadata(19);
            } catch (Exception e) {
                new StringBuilder().append("mediaRetriever").append(e.getMessage());
            } finally {
                if (mediaRetriever != null) {
                    try {
                        mediaRetriever.release();
                    } catch (Exception e) {
                    }
                }
            }

            new StringBuilder().append("mediaRetriever videoTimes =").append(videoTimes).append(" width = ").append(ovideoWidth).append("height =").append(ovideoHeight);
            int height = CommonTextUtils.parseInt(ovideoHeight);
            int width = CommonTextUtils.parseInt(ovideoWidth);
            int duration = CommonTextUtils.parseInt(videoTimes);
            // onInfo is reached even when reading failed, with whatever the parser makes of null
            // strings.
            this.callback.onInfo(new VideoMetadata(this.path, width, height, duration));
        }

    }
}
