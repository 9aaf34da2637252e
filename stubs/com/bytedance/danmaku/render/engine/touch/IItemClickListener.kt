// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.touch.IItemClickListener: a click on a shown danmaku item.
package com.bytedance.danmaku.render.engine.touch

import android.graphics.PointF
import android.graphics.RectF
import com.bytedance.danmaku.render.engine.data.DanmakuData

interface IItemClickListener {
    fun onDanmakuClick(data: DanmakuData, itemRect: RectF, clickPoint: PointF)
}
