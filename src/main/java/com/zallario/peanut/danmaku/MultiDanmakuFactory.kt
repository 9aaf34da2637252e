/*
 * Supplies new MultiDanmakuDrawItem instances to the danmaku engine for draw type 3000, which
 * MultiDanmakuDrawItem also reports.
 */
package com.zallario.peanut.danmaku

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class MultiDanmakuFactory : IDrawItemFactory {

    override fun generateDrawItem(): DrawItem<out DanmakuData> {
        return MultiDanmakuDrawItem()
    }

    override fun getDrawType(): Int {
        return 3000
    }


}
