// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.control.IEventListener: receives the controller's events.
package com.bytedance.danmaku.render.engine.control

interface IEventListener {
    fun onEvent(event: DanmakuEvent)
}
