// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.DanmakuView: the view the danmaku are drawn in; its controller does the work.
package com.bytedance.danmaku.render.engine

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bytedance.danmaku.render.engine.control.DanmakuController

class DanmakuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val controller = DanmakuController(this)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        controller.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> controller.onClick(event.x, event.y, false)
            MotionEvent.ACTION_UP -> controller.onClick(event.x, event.y, true)
            else -> super.onTouchEvent(event)
        }
    }
}
