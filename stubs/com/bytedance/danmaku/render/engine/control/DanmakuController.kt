// Stand-in for DanmakuRender's com.bytedance.danmaku.render.engine.control.DanmakuController: keeps the items, lets them enter at their play time, moves them right to left over the lines the config gives, and reports events and clicks.
package com.bytedance.danmaku.render.engine.control

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem
import com.bytedance.danmaku.render.engine.touch.IItemClickListener

class DanmakuController(private val view: DanmakuView) {

    val config = DanmakuConfig()

    private val items = ArrayList<DanmakuData>()
    private var nextIndex = 0
    private val shown = ArrayList<DrawItem<DanmakuData>>()
    private val factories = HashMap<Int, IDrawItemFactory>()
    private val eventListeners = ArrayList<IEventListener>()
    private var itemClickListener: IItemClickListener? = null

    private var playing = false
    private var playTime = 0L
    private var lastFrame = 0L

    /** All items given (shown or not). */
    val data: List<DanmakuData>
        get() = items

    /** Items still to enter. */
    val remainDanmakuCount: Int
        get() = items.size - nextIndex

    fun registerDrawItemFactory(factory: IDrawItemFactory) {
        factories[factory.getDrawType()] = factory
    }

    fun addEventListener(listener: IEventListener) {
        eventListeners.add(listener)
    }

    fun setItemClickListener(listener: IItemClickListener?) {
        itemClickListener = listener
    }

    /** Replaces the items; those before startPosition are skipped. */
    fun setData(dataList: List<DanmakuData>, startPosition: Long) {
        items.clear()
        items.addAll(dataList.sortedBy { it.showAtTime })
        clear()
        playTime = startPosition
        nextIndex = items.indexOfFirst { it.showAtTime >= startPosition }.let { if (it < 0) items.size else it }
    }

    fun appendData(dataList: List<DanmakuData>) {
        val rest = (items.subList(nextIndex, items.size) + dataList).sortedBy { it.showAtTime }
        while (items.size > nextIndex) items.removeAt(items.size - 1)
        items.addAll(rest)
    }

    /** Shows one item now, whatever its showAtTime. */
    fun addFakeData(data: DanmakuData) {
        enter(data)
        view.invalidate()
    }

    fun start(position: Long) {
        playTime = position
        while (nextIndex > 0 && items[nextIndex - 1].showAtTime >= position) nextIndex--
        while (nextIndex < items.size && items[nextIndex].showAtTime < position) nextIndex++
        playing = true
        lastFrame = SystemClock.uptimeMillis()
        view.invalidate()
    }

    fun pause() {
        playing = false
        view.invalidate()
    }

    fun stop() {
        playing = false
        clear()
    }

    /** Takes every item off the screen. */
    fun clear() {
        shown.forEach { it.recycle() }
        shown.clear()
        view.invalidate()
    }

    /** 1001: hold the item still; 1002: let it move again; 1003: measure it again with the current config. */
    fun executeCommand(what: Int, data: DanmakuData?) {
        val item = shown.firstOrNull { it.data === data } ?: return
        when (what) {
            CMD_PAUSE_ITEM -> item.isPaused = true
            CMD_RESUME_ITEM -> item.isPaused = false
            CMD_REMEASURE_ITEM -> item.measure(config)
        }
        view.invalidate()
    }

    internal fun onDraw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        val elapsed = if (playing) now - lastFrame else 0L
        lastFrame = now
        if (playing) {
            playTime += elapsed
            while (nextIndex < items.size && items[nextIndex].showAtTime <= playTime) enter(items[nextIndex++])
        }
        val width = view.width.toFloat()
        val iterator = shown.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!item.isPaused && elapsed > 0) {
                val distance = (width + item.width) * elapsed * config.common.playSpeed / 100f / config.scroll.moveTime
                item.x = item.x - distance
            }
            if (item.x + item.width < 0) {
                val data = item.data
                iterator.remove()
                item.recycle()
                val event = DanmakuEvent(DanmakuEvent.EVENT_DANMAKU_DISMISS, data)
                eventListeners.forEach { it.onEvent(event) }
            }
        }
        val save = canvas.saveLayerAlpha(0f, 0f, width, view.height.toFloat(), config.common.alpha)
        shown.sortedBy { it.data?.drawOrder ?: 0 }.forEach { it.draw(canvas, config) }
        canvas.restoreToCount(save)
        if (playing || shown.isNotEmpty()) view.postInvalidateOnAnimation()
    }

    /** Returns true when an item is at (x, y): the click goes to the listener. */
    internal fun onClick(x: Float, y: Float, perform: Boolean): Boolean {
        val item = shown.sortedByDescending { it.data?.drawOrder ?: 0 }
            .firstOrNull { x >= it.x && x <= it.x + it.width && y >= it.y && y <= it.y + it.height } ?: return false
        val data = item.data ?: return false
        if (perform) {
            itemClickListener?.onDanmakuClick(data, RectF(item.x, item.y, item.x + item.width, item.y + item.height), PointF(x, y))
        }
        return itemClickListener != null
    }

    @Suppress("UNCHECKED_CAST")
    private fun enter(data: DanmakuData) {
        val item = (factories[data.drawType]?.generateDrawItem() ?: when (data) {
            is TextData -> TextDrawItem()
            is BitmapData -> BitmapDrawItem()
            else -> return
        }) as DrawItem<DanmakuData>
        item.bindData(data)
        item.measure(config)
        val width = view.width.toFloat()
        val lines = maxOf(1, minOf(config.scroll.lineCount, (view.height / config.scroll.lineHeight).toInt()))
        // the line whose last item ends furthest left
        var line = 0
        var tail = Float.MAX_VALUE
        for (i in 0 until lines) {
            val end = shown.filter { lineOf(it) == i }.maxOfOrNull { it.x + it.width } ?: -Float.MAX_VALUE
            if (end < tail) {
                tail = end
                line = i
            }
        }
        item.y = line * config.scroll.lineHeight + (config.scroll.lineHeight - item.height) / 2
        item.x = maxOf(width, tail)
        shown.add(item)
    }

    private fun lineOf(item: DrawItem<*>): Int =
        ((item.y + item.height / 2) / config.scroll.lineHeight).toInt()

    companion object {
        const val CMD_PAUSE_ITEM = 1001
        const val CMD_RESUME_ITEM = 1002
        const val CMD_REMEASURE_ITEM = 1003
    }
}
