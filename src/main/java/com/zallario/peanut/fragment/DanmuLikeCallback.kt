/*
 * Toggles a danmaku's like flag and passes it on to the fragment's like request. The bean given to
 * invoke is ignored; the one captured at construction is used instead.
 */
package com.zallario.peanut.fragment

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.danmaku.MultiDanmakuData

internal class DanmuLikeCallback(
    private val videoDanmakuBean: VideoDanmakuBean?,
    private val data: DanmakuData,
    private val fragment: VideoPlayFragment
) : Function1<VideoDanmakuBean?, Unit> {
    override fun invoke(bean: VideoDanmakuBean?) {
        videoDanmakuBean?.let {
            // A null or "0" flag counts as not liked and becomes "1"; any other value becomes "0".
            if (it.is_like == null || it.is_like == "0") {
                (data as MultiDanmakuData).videoDanmakuBean?.is_like = "1"
            } else {
                (data as MultiDanmakuData).videoDanmakuBean?.is_like = "0"
            }
            fragment.likeVideoDanmaku(it)
        }
    }
}
