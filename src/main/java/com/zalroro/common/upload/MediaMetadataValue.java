/*
 * An immutable holder for one video's path, width, height and duration, built by
 * MediaMetadataParse.
 */
package com.zalroro.common.upload;

/**
 * 视频信息封装
 */
public final class MediaMetadataValue {

     private final String mPath;
     private final int width;
     private final int height;
     private final int video_duration;

    public MediaMetadataValue(String path, int width, int height, int duration) {
        mPath=path;
        this.width = width;
        this.height = height;
        video_duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    /**
     * This never returns null: a null path becomes an empty string.
     */
    public String getPath() {
        return mPath==null?"":mPath;
    }

    @Override
    public String toString() {
        return "MediaMetadataValue{" +
                "mPath='" + mPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", video_duration=" + video_duration +
                '}';
    }
}
