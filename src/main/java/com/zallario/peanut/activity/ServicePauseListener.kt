/*
 * Pauses playback on the video play screen when the music service asks for a pause.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.music.MusicCallbacks

/** 服务后台调用返回暂停视频 */
class ServicePauseListener(
    private val activity: VideoPlayActivity
) : MusicCallbacks.PauseListener {

    override fun pause() {
        // Photo-music items play through mPlayer with a looping photo banner, so both stop; a null
        // bean or any other item pauses mVideoView instead.
        if (activity.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
            activity.mPlayer?.pause()
            activity.mPhotoBannerView?.stopLoop()
        } else {
            activity.mVideoView?.pause()
        }
    }
}
