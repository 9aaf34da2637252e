package com.zallario.peanut.fragment

internal class MorePopListener3(private val fragment: VideoGroupPlayFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment has no photo banner view.
        fragment.mPhotoBannerView?.stopLoop()
    }
}
