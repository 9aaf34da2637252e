/*
 * Stops the fragment's photo banner loop; skipped when no banner view exists.
 */
package com.zallario.peanut.fragment

class StopPhotoLoopAction(private val fragment: VideoPlayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.mPhotoBannerView?.stopLoop()
    }
}
