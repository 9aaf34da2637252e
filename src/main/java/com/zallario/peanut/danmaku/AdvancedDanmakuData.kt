/*
 * A danmaku item tagged with the advanced draw type that carries optional like data and custom
 * text data, both unset until assigned.
 */
package com.zallario.peanut.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.text.TextData

/**
 * 高级弹幕数据
 */
class AdvancedDanmakuData: DanmakuData() {

    override var drawType: Int = DRAW_TYPE_ADVANCED

    // 点赞数据
    var diggData: DiggData? = null

    // 自定义文本数据
    var textData: TextData? = null

}
