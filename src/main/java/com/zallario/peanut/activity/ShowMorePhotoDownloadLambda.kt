/*
 * A no-argument callback that opens the activity's photo download popup.
 */
package com.zallario.peanut.activity

class ShowMorePhotoDownloadLambda(
    private val activity: VideoPlayActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.showPhotoDownloadPop()
    }
}
