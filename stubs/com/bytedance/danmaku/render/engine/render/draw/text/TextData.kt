// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.text.TextData: a text item; colour and size fall back to the config's.
package com.bytedance.danmaku.render.engine.render.draw.text

import com.bytedance.danmaku.render.engine.data.DanmakuData

open class TextData : DanmakuData() {
    override var drawType: Int = DRAW_TYPE_TEXT
    var text: String? = null
    var textColor: Int? = null
    var textSize: Float? = null

    companion object {
        const val DRAW_TYPE_TEXT = 1
    }
}
