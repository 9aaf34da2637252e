package com.zallario.videoplayer.player;

import com.zallario.videoplayer.core.exo.ExoMediaPlayerFactory;

/**
 * Settings shared by every VideoView; set once through {@link VideoViewManager#setConfig}.
 */
public class VideoViewConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public final boolean mIsEnableLog;
    public final ExoMediaPlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory != null ? builder.mPlayerFactory : ExoMediaPlayerFactory.create();
    }

    public static final class Builder {
        private boolean mIsEnableLog;
        private ExoMediaPlayerFactory mPlayerFactory;

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(ExoMediaPlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
