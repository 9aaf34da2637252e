/*
 * A one-argument callback that passes the chosen resolution to the activity's
 * changeVideoResolution.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.ResolutionBean

class ShowResolutionLambda(
    private val activity: VideoPlayActivity
) : Function1<ResolutionBean, Unit> {

    override fun invoke(resolutionBean: ResolutionBean) {
        activity.changeVideoResolution(resolutionBean)
    }
}
