/*
 * Forwards the two ad share flags, connection success and share success, unchanged to
 * EventUtil.postNetworkState.
 */
package com.zallario.peanut.fragment

import com.zalroro.common.util.EventUtil
import com.zalroro.peanut.videoAd.ad.OnAdShareListener

class VideoPlayShareListener : OnAdShareListener {
    override fun onShare(
        connectWxSuccess: Boolean,
        shareSuccess: Boolean
    ) {
        EventUtil.postNetworkState(connectWxSuccess, shareSuccess)
    }
}
