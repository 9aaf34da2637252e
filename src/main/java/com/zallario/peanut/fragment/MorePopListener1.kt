package com.zallario.peanut.fragment

/**
 * Zero-argument action that forwards to the fragment's photo download pop.
 */
internal class MorePopListener1(private val fragment: VideoGroupPlayFragment) : () -> Unit {
    override fun invoke() {
        fragment.showPhotoDownloadPop()
    }
}
