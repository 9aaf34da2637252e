/*
 * A no-argument callback that opens the activity's feedback popup.
 */
package com.zallario.peanut.activity

/** 反馈问题 */
class ShowMoreFeedBackLambda(
    private val activity: VideoPlayActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.showFeedBackPop()
    }
}
