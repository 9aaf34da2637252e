package com.zallario.peanut.activity

import com.zalroro.peanut.videoAd.manager.TimeMemory

/**
 * TimeMemory.PlayerProxy that forwards the watch-time questions to the play activity it was built with.
 */
class CustomTimeMemory(
    private val activity: VideoPlayActivity
) : TimeMemory.PlayerProxy {
    override fun isPlaying(): Boolean = activity.isPlaying()

    override fun checkReport(addValue: Long?) {
        activity.checkReport(addValue)
    }
}
