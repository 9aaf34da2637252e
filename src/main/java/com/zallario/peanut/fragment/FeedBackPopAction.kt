/*
 * Calls showFeedBackPop on the held fragment when invoked.
 */
package com.zallario.peanut.fragment

internal class FeedBackPopAction(private val fragment: VideoGroupPlayFragment) : () -> Unit {
    override fun invoke() {
        fragment.showFeedBackPop()
    }
}
