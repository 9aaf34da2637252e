// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory: makes the draw items for one draw type.
package com.bytedance.danmaku.render.engine.render.draw

import com.bytedance.danmaku.render.engine.data.DanmakuData

interface IDrawItemFactory {
    fun getDrawType(): Int

    fun generateDrawItem(): DrawItem<out DanmakuData>
}
