/*
 * A danmaku item of the multi draw type that wraps an optional VideoDanmakuBean.
 */
package com.zallario.peanut.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.bean.VideoDanmakuBean

class MultiDanmakuData: DanmakuData() {

    override var drawType: Int = DRAW_TYPE_MULTI

    // 弹幕数据
    var videoDanmakuBean: VideoDanmakuBean? = null

}
