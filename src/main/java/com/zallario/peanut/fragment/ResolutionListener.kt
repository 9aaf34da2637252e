package com.zallario.peanut.fragment

import com.zallario.peanut.bean.ResolutionBean

/**
 * Forwards each chosen resolution unchanged to the fragment's changeVideoResolution.
 */
internal class ResolutionListener(private val fragment: VideoGroupPlayFragment) :
    (ResolutionBean) -> Unit {
    override fun invoke(bean: ResolutionBean) {
        fragment.changeVideoResolution(bean)
    }

}
