package com.zallario.peanut.danmaku

import android.graphics.Canvas
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem
import com.zallario.peanut.ext.dp

/**
 * 高级弹幕: AdvancedDanmakuData's text with its like icon after it, both on one line.
 */
class AdvancedDanmakuDrawItem : DrawItem<AdvancedDanmakuData>() {

    private val mTextItem = TextDrawItem()
    private val mDiggItem = DiggDrawItem()
    private val mDiggMargin = 4.dp

    override fun getDrawType(): Int = DRAW_TYPE_ADVANCED

    override fun onBindData(data: AdvancedDanmakuData) {
        data.textData?.let { mTextItem.bindData(it) }
        data.diggData?.let { mDiggItem.bindData(it) }
    }

    override fun onMeasure(config: DanmakuConfig) {
        width = 0F
        height = 0F
        if (data?.textData != null) {
            mTextItem.measure(config)
            width = mTextItem.width
            height = mTextItem.height
        }
        if (data?.diggData != null) {
            mDiggItem.measure(config)
            if (mDiggItem.width > 0F) {
                width += mDiggMargin + mDiggItem.width
                height = maxOf(height, mDiggItem.height)
            }
        }
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        if (data?.textData != null) {
            mTextItem.x = x
            mTextItem.y = y + (height - mTextItem.height) / 2
            mTextItem.draw(canvas, config)
        }
        if (data?.diggData != null && mDiggItem.width > 0F) {
            mDiggItem.x = x + width - mDiggItem.width
            mDiggItem.y = y + (height - mDiggItem.height) / 2
            mDiggItem.draw(canvas, config)
        }
    }

    override fun recycle() {
        super.recycle()
        mTextItem.recycle()
        mDiggItem.recycle()
    }
}
