package com.zallario.peanut.fragment

/**
 * Wraps the fragment so its photo download popup can be passed as a no-argument callback.
 */
class ShowPhotoDownloadPopAction(private val fragment: VideoPlayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showPhotoDownloadPop()
    }
}
