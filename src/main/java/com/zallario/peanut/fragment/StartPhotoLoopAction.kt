/*
 * Starts the fragment's photo banner loop; skipped when no banner view exists.
 */
package com.zallario.peanut.fragment

class StartPhotoLoopAction(private val fragment: VideoPlayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.mPhotoBannerView?.startLoop()
    }
}
