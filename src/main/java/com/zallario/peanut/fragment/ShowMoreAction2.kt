package com.zallario.peanut.fragment

/**
 * A no-argument callback that opens the fragment's feedback popup.
 */
class ShowMoreAction2(private val fragment: VideoPlayFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showFeedBackPop()
    }
}
