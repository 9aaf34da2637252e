/*
 * Overlays a scrolling danmaku layer on a video player and acts as one of the player's control
 * components. Each constructor inflates the same layout and gets the inner DanmakuView's
 * controller. It registers two draw-item factories, an event listener that asks for more data, and
 * a click listener that pauses or resumes items, then applies the saved user settings. Play-state
 * changes from the player start, pause, stop or clear the controller. The host supplies data
 * through setData and appendData and receives requests through VideoActionCallBack. attach must
 * run before playback so that starts can seek to the player's position.
 */
package com.zallario.peanut.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.control.DanmakuEvent
import com.bytedance.danmaku.render.engine.control.IEventListener
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.touch.IItemClickListener
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.danmaku.AdvancedDanmakuFactory
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zallario.peanut.danmaku.MultiDanmakuFactory
import com.zallario.peanut.danmaku.UserDanmuConfig
import com.zallario.peanut.ext.dp
import com.zallario.videoplayer.controller.ControlWrapper
import com.zallario.videoplayer.controller.IControlComponent
import com.zalroro.common.util.LogUtils

/**
 * Starts hidden and becomes visible only when onPlayStateChanged receives state 1, so nothing
 * shows before that state arrives.
 */
class VideoDanmuView : FrameLayout, IControlComponent, View.OnClickListener {
    private var mDanmakuView: DanmakuView? = null
    /**
     * Every playback and styling call goes through this controller with safe calls, so if the
     * layout has no danmaku_view, all of them silently do nothing.
     */
    private var mDanmakuController: DanmakuController? = null
    private var mControlWrapper: ControlWrapper? = null


    /**
     * The three constructors repeat the same setup line for line, so a change to one must be
     * copied to the other two or views built from XML will behave differently from ones built in
     * code.
     */
    constructor(context: Context) : super(context) {
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_video_danmu_view, this, true);
        mDanmakuView = findViewById(R.id.danmaku_view);
        mDanmakuController = mDanmakuView?.controller;
        // Both factories are registered before any data is set, so items of the kinds they handle
        // can be drawn as soon as setData or addFakeData delivers them.
        mDanmakuController?.registerDrawItemFactory(AdvancedDanmakuFactory())
        mDanmakuController?.registerDrawItemFactory(MultiDanmakuFactory())

        mDanmakuController?.addEventListener(object : IEventListener {
            override fun onEvent(event: DanmakuEvent) {
                // Only events whose what equals 1000 are acted on; the two log lines record the
                // remaining count and the total data size each time.
                if (event.what == 1000) {
                    LogUtils.logInfoWithTag("VideoDanmuView", mDanmakuController?.remainDanmakuCount.toString())
                    LogUtils.logInfoWithTag("VideoDanmuView111", mDanmakuController?.data?.size.toString())
                    // ask for more danmaku once none remain
                    if ((mDanmakuController?.remainDanmakuCount ?: 0) < 1) {
                        mActionCallBack?.appendDanmakuData()
                    }
                }
            }
        })

        mDanmakuController?.setItemClickListener(object : IItemClickListener {
            override fun onDanmakuClick(data: DanmakuData, itemRect: RectF, clickPoint: PointF) {
                LogUtils.logInfoWithTag("onDanmakuClick", "itemRect  ${itemRect.left}   ${itemRect.right}   ${itemRect.top}   ${itemRect.bottom}")
                LogUtils.logInfoWithTag("onDanmakuClick", "clickPoint  ${clickPoint.x}   ${clickPoint.y} ")

                // Clicks act as a toggle: the first click pauses the clicked item and opens the
                // like pop, and the next click resumes. The next click need not hit the same item,
                // because resumeDanmaku works on mPausingItem rather than on the item just
                // clicked.
                if (mPausingItem == null) {
                    pauseDanmaku(data)
                    // The pop is anchored at the click's x and the item's bottom edge, so it
                    // appears just below the paused item.
                    mActionCallBack?.showDanmuLikePop(clickPoint.x, itemRect.bottom, data)
                    mPausingItem = data
                } else {
                    resumeDanmaku(data)
                    mPausingItem = null
                }
            }
        })

        val config = UserDanmuConfig
        // alpha is stored as a percentage, so 80 becomes 0.8 here, and setDanmuAlpha turns that
        // into (255 * 0.8).toInt() = 204. The level values are converted to Float to match the
        // 1f..4f branches in the setters.
        setDanmuAlpha(config.alpha / 100)
        setDanmuArea(config.screenAreaLevel.toFloat())
        setDanmuSpeed(config.speedLevel.toFloat())
        setDanmuTextSize(config.textSizeLevel.toFloat())
    }

    /**
     * Identical setup to the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_video_danmu_view, this, true);
        mDanmakuView = findViewById(R.id.danmaku_view);
        mDanmakuController = mDanmakuView?.controller;
        mDanmakuController?.registerDrawItemFactory(AdvancedDanmakuFactory())
        mDanmakuController?.registerDrawItemFactory(MultiDanmakuFactory())

        mDanmakuController?.addEventListener(object : IEventListener {
            override fun onEvent(event: DanmakuEvent) {
                if (event.what == 1000) {
                    LogUtils.logInfoWithTag("VideoDanmuView", mDanmakuController?.remainDanmakuCount.toString())
                    LogUtils.logInfoWithTag("VideoDanmuView111", mDanmakuController?.data?.size.toString())
                    // ask for more danmaku once none remain
                    if ((mDanmakuController?.remainDanmakuCount ?: 0) < 1) {
                        mActionCallBack?.appendDanmakuData()
                    }
                }
            }
        })

        mDanmakuController?.setItemClickListener(object : IItemClickListener {
            override fun onDanmakuClick(data: DanmakuData, itemRect: RectF, clickPoint: PointF) {
                LogUtils.logInfoWithTag("onDanmakuClick", "itemRect  ${itemRect.left}   ${itemRect.right}   ${itemRect.top}   ${itemRect.bottom}")
                LogUtils.logInfoWithTag("onDanmakuClick", "clickPoint  ${clickPoint.x}   ${clickPoint.y} ")

                if (mPausingItem == null) {
                    pauseDanmaku(data)
                    mActionCallBack?.showDanmuLikePop(clickPoint.x, itemRect.bottom, data)
                    mPausingItem = data
                } else {
                    resumeDanmaku(data)
                    mPausingItem = null
                }
            }
        })

        val config = UserDanmuConfig
        setDanmuAlpha(config.alpha / 100)
        setDanmuArea(config.screenAreaLevel.toFloat())
        setDanmuSpeed(config.speedLevel.toFloat())
        setDanmuTextSize(config.textSizeLevel.toFloat())
    }

    /**
     * Identical setup to the other constructors, with a default style attribute passed to
     * FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_video_danmu_view, this, true);
        mDanmakuView = findViewById(R.id.danmaku_view);
        mDanmakuController = mDanmakuView?.controller;
        mDanmakuController?.registerDrawItemFactory(AdvancedDanmakuFactory())
        mDanmakuController?.registerDrawItemFactory(MultiDanmakuFactory())

        mDanmakuController?.addEventListener(object : IEventListener {
            override fun onEvent(event: DanmakuEvent) {
                if (event.what == 1000) {
                    LogUtils.logInfoWithTag("VideoDanmuView", mDanmakuController?.remainDanmakuCount.toString())
                    LogUtils.logInfoWithTag("VideoDanmuView111", mDanmakuController?.data?.size.toString())
                    // ask for more danmaku once none remain
                    if ((mDanmakuController?.remainDanmakuCount ?: 0) < 1) {
                        mActionCallBack?.appendDanmakuData()
                    }
                }
            }
        })
        mDanmakuController?.setItemClickListener(object : IItemClickListener {
            override fun onDanmakuClick(data: DanmakuData, itemRect: RectF, clickPoint: PointF) {
                LogUtils.logInfoWithTag("onDanmakuClick", "itemRect  ${itemRect.left}   ${itemRect.right}   ${itemRect.top}   ${itemRect.bottom}")
                LogUtils.logInfoWithTag("onDanmakuClick", "clickPoint  ${clickPoint.x}   ${clickPoint.y} ")

                if (mPausingItem == null) {
                    pauseDanmaku(data)
                    mActionCallBack?.showDanmuLikePop(clickPoint.x, itemRect.bottom, data)
                    mPausingItem = data
                } else {
                    resumeDanmaku(data)
                    mPausingItem = null
                }
            }
        })
        val config = UserDanmuConfig
        setDanmuAlpha(config.alpha / 100)
        setDanmuArea(config.screenAreaLevel.toFloat())
        setDanmuSpeed(config.speedLevel.toFloat())
        setDanmuTextSize(config.textSizeLevel.toFloat())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The player adds the component by this view, which is the whole overlay.
     */
    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, animated: Boolean, anim: Animation?) {

    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    /**
     * Only the listed state values act on the controller, and any other value is ignored. Value 1
     * shows the view and stops the layer. Values 3 and 7 start it at the player's current
     * position, but only once attach has stored a wrapper. Value 6 clears the data before pausing.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            -1, 4, 5 -> mDanmakuController?.pause()
            1 -> {
                this.visibility = View.VISIBLE;
                mDanmakuController?.stop()
            }
            3, 7 -> {
                mControlWrapper?.let { mDanmakuController?.start(it.currentPosition) }
            }
            6 -> {
                mDanmakuController?.clear()
                mDanmakuController?.pause()
            }
        }
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    /**
     * Adds items to the current data without stopping or restarting playback.
     */
    fun appendData(dataList: List<DanmakuData>) {
        mDanmakuController?.appendData(dataList)
    }

    fun close() {
        mDanmakuController?.stop()
    }

    /**
     * Always starts from position 0, whatever the player's position is.
     */
    fun open() {
        mDanmakuController?.start(0L)
    }

    /**
     * Wraps the bean, which may be null, in a MultiDanmakuData with layerType 1001 and passes it
     * to addFakeData rather than to the normal data list.
     */
    fun publishNewDanmu(videoDanmakuBean: VideoDanmakuBean?) {
        mDanmakuController?.addFakeData(MultiDanmakuData().also {
            it.videoDanmakuBean = videoDanmakuBean
            it.layerType = 1001
        })
    }

    /**
     * Null means no item is paused; the click listener sets it after pausing and clears it after
     * resuming.
     */
    private var mPausingItem: DanmakuData? = null
    fun pauseDanmaku(danmaku: DanmakuData) {
        mDanmakuController?.apply {
            // The color and alpha are set in the controller's shared config, not on the single
            // item, so they affect text drawn from that config. Alpha 1f gives 255, overriding the
            // user's setting until resume.
            config.text.color = Color.argb(80, 255, 255, 255)
            executeCommand(1001, danmaku)
            setDanmuAlpha(1f)
        }
        // Int.MAX_VALUE makes the paused item draw above everything else.
        danmaku.drawOrder = Int.MAX_VALUE
    }

    /**
     * Restores white text and the user's saved alpha, then runs commands 1003 and 1002 on
     * mPausingItem. If mPausingItem is null, the given danmaku gets drawOrder 1 instead.
     */
    fun resumeDanmaku(danmaku: DanmakuData) {
        mDanmakuController?.apply {
            config.text.color = Color.WHITE
            executeCommand(1003, mPausingItem)
            executeCommand(1002, mPausingItem)
            setDanmuAlpha(UserDanmuConfig.alpha / 100)
        }
        (mPausingItem ?: danmaku).drawOrder = 1
    }

    fun setDanmuAlpha(alpha: Float) {
        mDanmakuController?.apply {
            // Scales a 0..1 fraction to 0..255 and truncates it, so 0.5 gives 127 because 127.5 is
            // cut down.
            config.common.alpha = (255 * alpha).toInt()
        }
    }

    fun setDanmuArea(danmuArea: Float) {
        mDanmakuController?.apply {
            // Levels 1 to 4 give 4, 6, 8 or 10 scroll lines. The comparison is exact, so any other
            // value, such as 2.5f, leaves the line count unchanged.
            when (danmuArea) {
                1f -> {
                    config.scroll.lineCount = 4
                }
                2f -> {
                    config.scroll.lineCount = 6
                }
                3f -> {
                    config.scroll.lineCount = 8
                }
                4f -> {
                    config.scroll.lineCount = 10
                }
            }
        }
    }

    fun setDanmuSpeed(danmuSpeed: Float) {
        mDanmakuController?.apply {
            // A higher level raises playSpeed and shortens moveTime; level 1 gives 50 and 16000L,
            // and level 4 gives 200 and 4000L. Values outside 1 to 4 change nothing.
            when (danmuSpeed) {
                1f -> {
                    // 慢速
                    config.common.playSpeed = 50;
                    config.scroll.moveTime = 16000L
                }
                2f -> {
                    // 适中
                    config.common.playSpeed = 80;
                    config.scroll.moveTime = 10000L
                }
                3f -> {
                    // 快速
                    config.common.playSpeed = 100;
                    config.scroll.moveTime = 8000L
                }
                4f -> {
                    // 极速
                    config.common.playSpeed = 200;
                    config.scroll.moveTime = 4000L
                }
            }
        }
    }

    fun setDanmuTextSize(danmuTextSize: Float) {
        mDanmakuController?.apply {
            // At each level the line height is 4 dp more than the text size, for example 20 dp
            // text on 24 dp lines at level 2. Unmatched values keep the current sizes.
            when (danmuTextSize) {
                1f -> {
                    // 小
                    config.text.size = 16f.dp
                    config.scroll.lineHeight = 20f.dp
                }
                2f -> {
                    // 中等
                    config.text.size = 20f.dp
                    config.scroll.lineHeight = 24f.dp
                }
                3f -> {
                    // 大
                    config.text.size = 24f.dp
                    config.scroll.lineHeight = 28f.dp
                }
                4f -> {
                    // 超大
                    config.text.size = 28f.dp
                    config.scroll.lineHeight = 32f.dp
                }
            }
        }
    }

    /**
     * Stops before replacing the data so the old list does not keep scrolling. Only position 0
     * starts at once; any other start position waits for onPlayStateChanged 3 or 7, or for open,
     * to start the layer.
     */
    fun setData(dataList: List<DanmakuData>, startPosition: Long) {
        mDanmakuController?.stop()
        mDanmakuController?.setData(dataList, startPosition);
        if (startPosition == 0L) {
            mDanmakuController?.start(0L)
        }
    }

    private var mActionCallBack: VideoActionCallBack? = null
    /**
     * Until this is set, neither the request for more data nor the like pop reaches the host,
     * because both calls use a safe call on this field.
     */
    fun setActionCallBack(callBack: VideoActionCallBack?) {
        this.mActionCallBack = callBack
    }

    override fun attach(controlWrapper: ControlWrapper) {
        // The stored wrapper supplies currentPosition when play states 3 and 7 start the layer.
        this.mControlWrapper = controlWrapper
    }

    /**
     * Has no body; clicks on danmaku are handled by the item click listener set in the
     * constructors.
     */
    override fun onClick(view: View) {

    }

}
