/*
 * Renders one danmaku whose content mixes text and bracketed emoticons, plus an optional like
 * icon, as a single composite draw item. onBindData splits the content into TextDrawItem and
 * BitmapDrawItem children. onMeasure sums the children's widths and takes the row height from the
 * text. updateXY lays the children out left to right from this item's position, with the like icon
 * after them. onDraw paints the children, then the like icon, then an outline when the danmaku's
 * user_id equals the current uid.
 */
package com.zallario.peanut.danmaku

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapDrawItem
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.bytedance.danmaku.render.engine.render.draw.text.TextDrawItem
import com.zallario.base.base.BaseApplication
import com.zallario.peanut.R
import com.zallario.peanut.ext.dp
import com.zallario.ui.textview.util.EmotionUtils
import com.zalroro.common.globle.UserManager2
import java.util.regex.Pattern

class MultiDanmakuDrawItem : DrawItem<MultiDanmakuData>() {
    /**
     * Set in onMeasure from is_like; it decides whether the like icon adds to the width and is
     * drawn.
     */
    private var mHasDigg = false
    private var x = 0F
    private var y = 0F

    /**
     * Non-greedy, so "[a][b]" gives two matches; only matches that are keys in EmotionUtils.emoMap
     * become images.
     */
    private val emoRegex = "\\[(.*?)\\]"
    private val mBgPaint = Paint(
        Paint.ANTI_ALIAS_FLAG
                or Paint.DITHER_FLAG
    )
    private val mBgRectF = RectF()
    private var mPadding = 4.dp
    private val mDiggItem = DiggDrawItem()
    /**
     * Children in reading order, rebuilt by each onBindData and positioned by updateXY.
     */
    private var mDrawItemList = ArrayList<DrawItem<out DanmakuData>>()

    private val mDiggMargin = 4.dp

    override fun getX(): Float {
        return x
    }

    override fun getY(): Float {
        return y
    }

    /**
     * Children must be measured before updateXY runs, since their positions are running sums of
     * widths. Height comes from the last text child measured; bitmap children only add width.
     */
    override fun onMeasure(config: DanmakuConfig) {
        width = 0F
        mDrawItemList.forEach {
            it.measure(config)
            width += it.width
            if (it is TextDrawItem) {
                height = it.height
            }
        }
        // 如果高为0 使用最小size
        if (height == 0F) {
            height = config.text.size
        }
        mHasDigg =
            (data?.videoDanmakuBean?.is_like == "1" || (null != data?.videoDanmakuBean?.is_like && data?.videoDanmakuBean?.is_like == "1"))
        if (mHasDigg) {
            mDiggItem.measure(config)
            // Example: children 40 and 20 wide and a like icon 16 wide give a width of 60 + 4.dp +
            // 16.
            width += mDiggMargin + mDiggItem.width
        }
        updateXY()
    }

    override fun onDraw(canvas: Canvas, config: DanmakuConfig) {
        mDrawItemList.forEach {
            // In the paused state, the text colour is set to white on the child's own TextData;
            // otherwise it is cleared so the configured colour applies.
            if (it is TextDrawItem) {
                it.data?.textColor = if (isPaused) Color.WHITE else null
            }
            it.draw(canvas, config)
        }

        if (mHasDigg) {
            mDiggItem.draw(canvas, config)
        }
        // Marks danmaku sent by the logged-in user; drawn after the children, so the outline sits
        // on top of them.
        if (data?.videoDanmakuBean?.user_id == UserManager2.getInstance().uid) {
            drawBg(canvas, config)
        }
    }

    /**
     * 绘制背景
     */
    private fun drawBg(canvas: Canvas, config: DanmakuConfig) {
        // The rectangle reaches mPadding beyond both horizontal edges but not vertically, covering
        // the children and the like icon.
        mBgRectF.set(x - mPadding, y, x + width + mPadding, y + height)
        if (isPaused) {
            mBgPaint.color = Color.WHITE
        } else {
            mBgPaint.color = config.text.color
        }
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = 3F
        canvas.drawRoundRect(mBgRectF, 8F, 8F, mBgPaint)
    }

    /**
     * Children are recycled but stay in mDrawItemList until the next onBindData clears it.
     */
    override fun recycle() {
        super.recycle()
        mDrawItemList.forEach {
            it.recycle()
        }
        mDiggItem.recycle()
    }

    /**
     * Each setter lays the children out again, so they follow this item as the engine moves it.
     */
    override fun setX(x: Float) {
        this.x = x
        updateXY()
    }

    override fun setY(y: Float) {
        this.y = y
        updateXY()
    }

    /**
     * Example: at x=100 with children 40 and 20 wide, they go to x=100 and x=140, and the like
     * icon goes to 160 + 4.dp. A bitmap 20 high in a row 30 high is placed at y+5, and text at y.
     * This uses the height from onMeasure.
     */
    private fun updateXY() {
        var x = getX()
        val y: Float = getY()
        mDrawItemList.forEach {
            it.x = x
            if (it is BitmapDrawItem) {
                it.y = y + (height - it.height) / 2
            } else {
                it.y = y
            }
            x += it.width
        }
        mDiggItem.x = x + mDiggMargin
        mDiggItem.y = getY() + (height - mDiggItem.height) / 2
    }

    /**
     * Clearing first keeps a reused item from showing old children; with a null videoDanmakuBean
     * the list stays empty.
     */
    override fun onBindData(bindData: MultiDanmakuData) {
        mDrawItemList.clear()
        bindData.run {
            if (null == videoDanmakuBean) return
            videoDanmakuBean?.run {
                val content = videoDanmakuBean!!.content ?: ""
                //正则表达式表情匹配、属性字符串
                val mPattern = Pattern.compile(emoRegex)
                val matchesym = mPattern.matcher(content)
                var firstStringIndex = 0
                var lastStringIndex = 0
                // Example: with "[a]" in emoMap, "hi[a]yo[b]" gives the text "hi", the "[a]"
                // image, then the text "yo[b]". An unknown token does not move lastStringIndex, so
                // it stays in the text.
                while (matchesym.find()) {
                    if (EmotionUtils.emoMap.containsKey(matchesym.group())) {
                        firstStringIndex = matchesym.start()
                        val emojiSub = content.substring(lastStringIndex, firstStringIndex)
                        if(emojiSub.isNotEmpty()) {
                            val textData = TextData()
                            textData.text = emojiSub
                            val textDrawItem = TextDrawItem()
                            textDrawItem.bindData(textData)
                            mDrawItemList.add(textDrawItem)
                        }

                        // Each token is decoded once and then served from the cache. If decoding
                        // yields null, the BitmapDrawItem is still added with a null bitmap.
                        var bitmapData: Bitmap? =
                            BitmapCacheUtils.getBitmapDataFromCache(matchesym.group())
                        if (null == bitmapData) {
                            bitmapData =
                                EmotionUtils.emoMap[matchesym.group()]?.let {
                                    BitmapFactory.decodeResource(
                                        BaseApplication.application.resources,
                                        it
                                    )
                                }
                            // 将bitmap put to cache
                            bitmapData?.also {
                                BitmapCacheUtils.putBitmapDataToCache(matchesym.group(), it)
                            }
                        }
                        lastStringIndex = matchesym.end()
                        val bitData = BitmapData()
                        bitData.bitmap = bitmapData
                        val bitDrawItem = BitmapDrawItem()
                        bitDrawItem.bindData(bitData)
                        mDrawItemList.add(bitDrawItem)
                    }
                }
                // The tail after the last known emoticon, or the whole content when none matched.
                val emojiSub = content.substring(lastStringIndex, content.length)
                if(emojiSub.isNotEmpty()) {
                    val textData = TextData()
                    textData.text = emojiSub
                    val textDrawItem = TextDrawItem()
                    textDrawItem.bindData(textData)
                    mDrawItemList.add(textDrawItem)
                }

                // Binds diggState 2 and the red like icon, cached under one fixed key shared by
                // every item.
                if (videoDanmakuBean!!.is_like != null && videoDanmakuBean!!.is_like == "1") {
                    val diggData = DiggData()
                    val bitData = BitmapData()
                    diggData.diggState = 2

                    val cacheKey = "danmaku_like"
                    val bitmap =
                        BitmapCacheUtils.getBitmapDataFromCache(cacheKey)
                            ?: BitmapFactory.decodeResource(
                                BaseApplication.application.resources,
                                R.mipmap.icon_comment_like_red
                            )?.also {
                                BitmapCacheUtils.putBitmapDataToCache(cacheKey, it)
                            }
                    bitData.bitmap = bitmap
                    diggData.diggIcon = bitData
                    mDiggItem.bindData(diggData)
                }
            }
        }
    }


    /**
     * Same value as MultiDanmakuFactory.getDrawType, the factory that creates this item.
     */
    override fun getDrawType(): Int {
        return 3000
    }
}
