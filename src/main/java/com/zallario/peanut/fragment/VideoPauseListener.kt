/*
 * Pauses playback when the music callbacks request a pause.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.music.MusicCallbacks

class VideoPauseListener(private val fragment: VideoPlayFragment) : MusicCallbacks.PauseListener {
    override fun pause() {
        // A null bean or a false flag counts as video, so the video view pauses instead.
        if (fragment.mCurrentVideoSeriesInfoBean?.isPhotoMusic == true) {
            fragment.mPlayer?.pause()
            //暂停图集
            fragment.mPhotoBannerView?.stopLoop()
        } else
            fragment.mVideoView?.pause()
    }
}
