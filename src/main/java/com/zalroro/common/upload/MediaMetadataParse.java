/*
 * Reads a video's duration, width and height on a pool thread and passes them to the callback as a
 * MediaMetadataValue. If no callback is set, run does nothing. onFailure fires only when the pool
 * rejects the task. Read errors are logged and still produce a value built from whatever fields
 * were read.
 */
package com.zalroro.common.upload;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.zalroro.common.thread.WblRunnable;
import com.zalroro.common.util.StringUtils;

/**
 * 解析视频
 */
public final class MediaMetadataParse extends WblRunnable {

    private final String mPath;
    private final OnMediaMetadataParseCall mCall;

    public MediaMetadataParse(String path,OnMediaMetadataParseCall call){
        mPath=path;
        mCall=call;
    }

    @Override
    public void onError(Exception e){
        if(mCall!=null){
            mCall.onFailure();
        }
    }

    @Override
    public void run() {
        if (mCall != null) {
            String videoTime = null;
            String width = null;
            String height = null;
            MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
            // Catching here means a failed setDataSource or extract still reaches the callback,
            // with the unread fields left null.
            try {
                mediaRetriever.setDataSource(mPath);
                videoTime = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (Exception e) {
                Log.e("VideoPublishManager", "mediaRetriever" + e.getMessage());
            } finally {
                try {
                    mediaRetriever.release();
                } catch (Exception e) {
                    Log.e("VideoPublishManager", "mediaRetriever release" + e.getMessage());
                }
            }

            Log.i("VideoPublishManager", "mediaRetriever" + " videoTimes =" + videoTime + " width = " + width + "height =" + height);

            // Each string goes through StringUtils.getIntByStr, and the duration stays in the
            // milliseconds that the retriever reports.
            mCall.onMediaRetrieverCall(new MediaMetadataValue(mPath, StringUtils.getIntByStr(width), StringUtils.getIntByStr(height), StringUtils.getIntByStr(videoTime)));
        }
    }

    public interface OnMediaMetadataParseCall{
        void onFailure();
        void onMediaRetrieverCall(MediaMetadataValue value);
    }
}
