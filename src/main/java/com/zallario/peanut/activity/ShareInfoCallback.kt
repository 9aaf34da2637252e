package com.zallario.peanut.activity

import com.zalroro.common.bean.ShareDataBean

class ShareInfoCallback(
    private val activity: VideoPlayActivity
) : (ShareDataBean?) -> Unit {
    override fun invoke(it: ShareDataBean?) {
        // A null share payload shows no pop.
        if (it == null) {
            return
        }
        activity.mPopManager.showSharePop(it)
    }


}
