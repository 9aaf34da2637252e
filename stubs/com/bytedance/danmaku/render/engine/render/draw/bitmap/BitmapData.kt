// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData: a bitmap item, drawn as high as the config's text size.
package com.bytedance.danmaku.render.engine.render.draw.bitmap

import android.graphics.Bitmap
import com.bytedance.danmaku.render.engine.data.DanmakuData

open class BitmapData : DanmakuData() {
    override var drawType: Int = DRAW_TYPE_BITMAP
    var bitmap: Bitmap? = null

    companion object {
        const val DRAW_TYPE_BITMAP = 2
    }
}
