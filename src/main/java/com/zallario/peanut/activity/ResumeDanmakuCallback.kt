/*
 * Holds one danmaku item and, when invoked, asks the activity's danmaku view, if present, to
 * resume it.
 */
package com.zallario.peanut.activity

import com.bytedance.danmaku.render.engine.data.DanmakuData

class ResumeDanmakuCallback(
    private val activity: VideoPlayActivity,
    private val data: DanmakuData
) : () -> Unit {
    override fun invoke() {
        activity.mVideoDanmuView?.resumeDanmaku(data)
    }

}
