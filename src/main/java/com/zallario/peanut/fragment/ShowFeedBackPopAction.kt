package com.zallario.peanut.fragment

/**
 * A no-argument callback that opens the fragment's feedback popup.
 */
class ShowFeedBackPopAction(private val fragment: VideoPlayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showFeedBackPop()
    }
}
