/*
 * Supplies the danmaku engine with draw items for the advanced draw type, the same code that
 * AdvancedDanmakuData reports as its drawType.
 */
package com.zallario.peanut.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

/**
 * 高级弹幕工厂
 */
class AdvancedDanmakuFactory: IDrawItemFactory {

    override fun getDrawType(): Int =
        DRAW_TYPE_ADVANCED

    /**
     * Builds a new draw item on each call.
     */
    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return AdvancedDanmakuDrawItem()
    }
}
