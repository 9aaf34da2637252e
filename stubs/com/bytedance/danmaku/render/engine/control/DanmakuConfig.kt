// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.control.DanmakuConfig: the settings the renderer draws with (alpha, speed, text, scroll lines).
package com.bytedance.danmaku.render.engine.control

import android.graphics.Color

class DanmakuConfig {
    val common = CommonConfig()
    val text = TextConfig()
    val scroll = ScrollConfig()

    class CommonConfig {
        /** 0..255, for every item. */
        var alpha: Int = 255

        /** Percent of the normal moving speed. */
        var playSpeed: Int = 100
    }

    class TextConfig {
        var size: Float = 48f
        var color: Int = Color.WHITE
    }

    class ScrollConfig {
        /** Time (ms) an item takes to cross the view at playSpeed 100. */
        var moveTime: Long = 8000L
        var lineCount: Int = 4
        var lineHeight: Float = 54f
    }
}
