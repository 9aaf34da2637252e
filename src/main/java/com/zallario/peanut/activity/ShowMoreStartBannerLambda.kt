/*
 * A no-argument callback that restarts the activity's photo banner loop, if present.
 */
package com.zallario.peanut.activity

class ShowMoreStartBannerLambda(
    private val activity: VideoPlayActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.mPhotoBannerView?.startLoop()
    }
}
