package com.zallario.peanut.fragment

import com.zalroro.common.bean.ShareDataBean

internal class ShareDataAction(private val fragment: VideoPlayFragment) : (ShareDataBean?) -> Unit {

    override fun invoke(shareDataBean: ShareDataBean?) {
        // A null share payload shows no pop.
        shareDataBean ?: return
        fragment.mPopManager.showSharePop(shareDataBean)
    }
}
