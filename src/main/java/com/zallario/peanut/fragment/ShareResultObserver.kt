package com.zallario.peanut.fragment

import com.zalroro.common.bean.ShareDataBean

class ShareResultObserver(
    private val fragment: VideoGroupPlayFragment
) : (ShareDataBean?) -> Unit {

    override fun invoke(data: ShareDataBean?) {
        // A null payload is ignored, so the share popup never opens empty.
        if (data == null) return
        fragment.mPopManager.showSharePop(data)
    }
}
