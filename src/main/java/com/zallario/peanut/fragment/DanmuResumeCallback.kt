/*
 * Binds a fragment and one danmaku item into a no-argument function that resumes that item on the
 * fragment's danmaku view, if the view exists.
 */
package com.zallario.peanut.fragment

import com.bytedance.danmaku.render.engine.data.DanmakuData

internal class DanmuResumeCallback(
    private val fragment: VideoPlayFragment,
    private val data: DanmakuData
) : Function0<Unit> {
    override fun invoke() {
        fragment.mVideoDanmuView?.resumeDanmaku(data)
    }
}
