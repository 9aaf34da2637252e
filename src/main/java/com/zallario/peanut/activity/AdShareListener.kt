/*
 * Forwards each ad share callback's two flags, unchanged and in the same order, to
 * EventUtil.postNetworkState.
 */
package com.zallario.peanut.activity

import com.zalroro.common.util.EventUtil
import com.zalroro.peanut.videoAd.ad.OnAdShareListener

class AdShareListener : OnAdShareListener {

    override fun onShare(isDramaView: Boolean, isShowTips: Boolean) {
        // 发送监听事件
        EventUtil.postNetworkState(isDramaView, isShowTips)
    }
}
