/*
 * A no-argument callback that stops the activity's photo banner loop, if present.
 */
package com.zallario.peanut.activity

class ShowMorePauseBannerLambda(
    private val activity: VideoPlayActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.mPhotoBannerView?.stopLoop()
    }
}
