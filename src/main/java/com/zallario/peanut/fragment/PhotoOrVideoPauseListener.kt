/*
 * Pauses what the fragment is showing: the player and banner loop for photo-music items, otherwise
 * the video view.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.music.MusicCallbacks

class PhotoOrVideoPauseListener(private val fragment: VideoGroupPlayFragment) :
    MusicCallbacks.PauseListener {
    override fun pause() {
        val info = fragment.mCurrentVideoSeriesInfoBean
        // A null current item takes the video branch.
        if (info?.isPhotoMusic == true) {
            fragment.mPlayer?.pause()
            fragment.mPhotoBannerView?.stopLoop()
        } else {
            fragment.mVideoView?.pause()
        }
    }
}
