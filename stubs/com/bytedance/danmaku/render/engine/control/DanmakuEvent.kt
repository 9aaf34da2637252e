// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.control.DanmakuEvent: an event of the controller (what, and the item concerned).
package com.bytedance.danmaku.render.engine.control

import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmakuEvent(val what: Int, val data: DanmakuData?) {
    companion object {
        /** An item has left the screen. */
        const val EVENT_DANMAKU_DISMISS = 1000
    }
}
