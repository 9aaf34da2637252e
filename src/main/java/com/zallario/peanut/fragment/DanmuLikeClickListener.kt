package com.zallario.peanut.fragment

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.danmaku.MultiDanmakuData

class DanmuLikeClickListener(
    private val videoDanmakuBean: VideoDanmakuBean?,
    private val data: DanmakuData,
    private val fragment: VideoGroupPlayFragment
) : (VideoDanmakuBean?) -> Unit {

    override fun invoke(data: VideoDanmakuBean?) {
        videoDanmakuBean?.let {
            // A null or "0" like state becomes "1", and anything else becomes "0". This needs data
            // to be a MultiDanmakuData.
            if (it.is_like == null || it.is_like == "0") {
                (this.data as MultiDanmakuData).videoDanmakuBean?.is_like = "1"
            } else {
                (this.data as MultiDanmakuData).videoDanmakuBean?.is_like = "0"
            }
            fragment.likeVideoDanmaku(it)
        }
    }
}
