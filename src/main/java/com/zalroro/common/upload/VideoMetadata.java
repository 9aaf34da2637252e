/*
 * Immutable holder for a video's path, width, height and duration, as VideoInfoTask reports them.
 */
package com.zalroro.common.upload;

public final class VideoMetadata {
    private final String mPath;
    private final int mWidth;
    private final int mHeight;
    private final int video_duration;

    public VideoMetadata(String path, int width, int height, int duration) {
        this.mPath = path;
        this.mWidth = width;
        this.mHeight = height;
        this.video_duration = duration;
    }


    public int getHeight() {
        return mHeight;
    }

    public String getPath() {
        // A null path is returned as an empty string, while toString still prints null.
        return mPath == null ? "" : mPath;
    }

    public int getDuration() {
        return video_duration;
    }

    public int getWidth() {
        return mWidth;
    }


    @Override
    public String toString() {
        return "MediaMetadataValue{" +
                "mPath='" + mPath + '\'' +
                ", width=" + mWidth +
                ", height=" + mHeight +
                ", video_duration=" + video_duration +
                '}';
    }
}
