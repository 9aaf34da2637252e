/*
 * Starts the fragment's photo banner loop if the banner view exists.
 */
package com.zallario.peanut.fragment

internal class StartPhotoBannerAction(private val fragment: VideoGroupPlayFragment) : () -> Unit {
    override fun invoke() {
        fragment.mPhotoBannerView?.startLoop()
    }
}
