// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.data.DanmakuData: one danmaku item (what draws it, when it shows, its layer and draw order).
package com.bytedance.danmaku.render.engine.data

open class DanmakuData {
    /** Picks the draw item: a factory registered with the same type, or the built-in text/bitmap ones. */
    open var drawType: Int = 0

    /** Play time (ms) at which the item enters. */
    var showAtTime: Long = 0L

    var layerType: Int = 0

    /** Items with a higher order are drawn over the others. */
    var drawOrder: Int = 0
}
