package com.zallario.peanut.fragment

import com.zallario.peanut.bean.ResolutionBean

/**
 * Passes the chosen resolution to the fragment unchecked.
 */
class ShowResolutionAction(private val fragment: VideoPlayFragment) : Function1<ResolutionBean, Unit> {
    override fun invoke(bean: ResolutionBean) {
        fragment.changeVideoResolution(bean)
    }
}
