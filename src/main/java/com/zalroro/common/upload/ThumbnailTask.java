/*
 * Reads the video's metadata, then pulls 4 or 8 evenly spaced frames and hands them to the
 * callback as a list. run does the work on whatever thread executes the task, such as a
 * ThreadPoolManager worker. When the pool rejects the task, onError reports failure through the
 * same callback.
 */
package com.zalroro.common.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zalroro.common.thread.ErrorHandlingTask;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.LogUtils;

import java.util.ArrayList;

public class ThumbnailTask extends ErrorHandlingTask {
    private String TAG = "MakeBitmapThumb";

    public String videoPath;

    public interface ThumbnailCallback {
        void onThumbnails(ArrayList<Bitmap> bitmaps);

        void onFailure();
    }

    public ThumbnailCallback callback;

    public ThumbnailTask(String videoPath, ThumbnailCallback callback) {
        this.videoPath = videoPath;
        this.callback = callback;
    }


    /**
     * 获取某一帧数据.
     */
    public static Bitmap extractFrame(String videoPath, long frameTimeMs) {
        // Opens a fresh retriever on each call and releases it in finally, even when setDataSource
        // or the frame read throws.
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        try {
            mediaMetadata.setDataSource(videoPath);

            // OPTION_CLOSEST asks for the frame nearest the given time, not only the nearest sync
            // frame.
            return mediaMetadata.getFrameAtTime(
                    frameTimeMs * 1000, // convert from ms to us
                    MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            releaseRetriever(mediaMetadata);
        }
    }

    /**
     * Release failures are only printed, so they never replace the caller's result or exception.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the pool's rejection handler when the task cannot be queued; with a null
     * callback it does nothing.
     */
    @Override
    public void onError(Exception e) {
        ThumbnailCallback thumbnailCallback = this.callback;
        if (thumbnailCallback != null) {
            thumbnailCallback.onFailure();
        }

    }

    @Override
    public void run() {
        LogUtils.logTraceWithTag(this.TAG, "开始获取视频封面图");
        MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        mediaMetadata.setDataSource(this.videoPath);
        String videoTimes = mediaMetadata.extractMetadata(9);
        String ovideoWidth = mediaMetadata.extractMetadata(18);
        String ovideoHeight = mediaMetadata.extractMetadata(19);
        String rotation = mediaMetadata.extractMetadata(24);
        // The retriever is released before any parsing; each frame below is read through
        // extractFrame with its own retriever.
        releaseRetriever(mediaMetadata);
        // A missing rotation counts as unrotated.
        if (rotation == null) {
            rotation = "0";
        }
        int videoWidth = 0;
        int videoHeight = 0;
        int videoTime = 0;

        // Parsing stops at the first failure and leaves the rest at 0; for example, a missing
        // width leaves the time unparsed, so interval is 0 and every frame is read at 0 ms.
        try {
            videoWidth = (int)Float.parseFloat(ovideoWidth);
            videoHeight = (int)Float.parseFloat(ovideoHeight);
            videoTime = Integer.parseInt(videoTimes);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        ArrayList<Bitmap> arrayList = new ArrayList<>();
        int height = CommonUtils.dpToPx(60);
        int width = CommonUtils.dpToPx(40);
        int wideWidth = CommonUtils.dpToPx(80);
        // The thumbnail width becomes 80dp when the video is wider than tall with rotation "0", or
        // not wider with any other rotation string, e.g. "90" with 1080x1920.
        if ((rotation.equals("0") && videoWidth > videoHeight)
                || (!rotation.equals("0") && videoWidth <= videoHeight)) {
            width = wideWidth;
        }

        //时间间隔等分为8个或4个
        int frameCount = 8;
        // Landscape and square videos at rotation "0" get 4 frames. For 1920x1080 lasting 10001
        // ms, the interval is 10001/4 = 2500, so frames are read at 0, 2500, 5000 and 7500 ms.
        if ((rotation.equals("0") && videoWidth >= videoHeight)
                || (!rotation.equals("0") && videoWidth <= videoHeight)) {
            frameCount = 4;
        }

        int interval = videoTime / frameCount;

        for (int i = 0; i < frameCount; i++) {
            Bitmap oImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            oImage = extractFrame(videoPath, (long) (float) (i * interval));
            arrayList.add(oImage);
        }

        // The callback runs on the thread that ran the task.
        this.callback.onThumbnails(arrayList);

    }
}
