package com.zallario.peanut.danmaku

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem

/**
 * 点赞图标: draws DiggData's icon, as high as the danmaku text; nothing while no one has liked.
 */
class DiggDrawItem : DrawItem<DiggData>() {

    private val mIconItem = BitmapDrawItem()

    override fun getDrawType(): Int = DRAW_TYPE_MULTI

    override fun onBindData(data: DiggData) {
        data.diggIcon?.let { mIconItem.bindData(it) }
    }

    override fun onMeasure(config: DanmakuConfig) {
        if (data?.diggIcon == null || data?.diggState == DIGG_STATE_NONE) {
            width = 0F
            height = 0F
            return
        }
        mIconItem.measure(config)
        width = mIconItem.width
        height = mIconItem.height
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        if (width == 0F) return
        mIconItem.x = x
        mIconItem.y = y
        mIconItem.draw(canvas, config)
    }

    override fun recycle() {
        super.recycle()
        mIconItem.recycle()
    }
}
