/*
 * Records the next video to play and sets the next button on both the landscape and portrait
 * controls. A non-null video stores it and shows both buttons, while null clears the stored video
 * and hides them.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.VideoSeriesInfoBean

class NextVideoCallback(
    private val fragment: VideoGroupPlayFragment
) : (VideoSeriesInfoBean?) -> Unit {

    override fun invoke(nextVideo: VideoSeriesInfoBean?) {
        if (nextVideo != null) {
            fragment.mCurrentNextVideo = nextVideo
            fragment.mVideoControlView?.setNextVisible(true)
            fragment.mVideoPortraitControlView?.setNextVisible(true)
        } else {
            fragment.mCurrentNextVideo = null
            fragment.mVideoControlView?.setNextVisible(false)
            fragment.mVideoPortraitControlView?.setNextVisible(false)
        }
    }

}
