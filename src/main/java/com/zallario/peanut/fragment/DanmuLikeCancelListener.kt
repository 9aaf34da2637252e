package com.zallario.peanut.fragment

import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmuLikeCancelListener(
    private val fragment: VideoGroupPlayFragment,
    private val data: DanmakuData
) : () -> Unit {

    override fun invoke() {
        // Resumes the same danmaku item that was paused; nothing happens if the view is null.
        fragment.mVideoDanmuView?.resumeDanmaku(data)
    }
}
