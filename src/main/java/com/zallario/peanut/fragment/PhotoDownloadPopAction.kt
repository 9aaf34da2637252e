/*
 * Calls showPhotoDownloadPop on the held fragment when invoked.
 */
package com.zallario.peanut.fragment

internal class PhotoDownloadPopAction(private val fragment: VideoGroupPlayFragment) : () -> Unit {
    override fun invoke() {
        fragment.showPhotoDownloadPop()
    }
}
