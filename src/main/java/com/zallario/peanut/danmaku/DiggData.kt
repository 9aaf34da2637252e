/*
 * Like data for a danmaku: an optional icon bitmap plus a like state from the DIGG_STATE
 * constants, which defaults to none.
 */
package com.zallario.peanut.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData

/**
 * 点赞数据
 */
class DiggData: DanmakuData() {

    override var drawType: Int = DRAW_TYPE_MULTI

    // 绘制图标
    var diggIcon: BitmapData? = null

    // 点赞状态
    var diggState: Int = DIGG_STATE_NONE

}
