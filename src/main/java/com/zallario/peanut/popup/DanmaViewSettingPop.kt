/*
 * Builds a side panel with four range seek bars that adjust danmaku alpha, text size, screen area
 * and speed. On construction each bar is preset from UserDanmuConfig, then given a listener that
 * passes values to the CallBack registered through setSelectCallBack. Only the min value of each
 * bar is used, and the max is only logged. The panel itself never writes back to UserDanmuConfig.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zallario.base.base.BasePopupWindow
import com.zallario.peanut.R
import com.zallario.peanut.danmaku.UserDanmuConfig
import com.zallario.ui.seekbar.OnRangeChangedListener
import com.zallario.ui.seekbar.RangeSeekBar
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.LogUtils

class DanmaViewSettingPop {

    /**
     * Alpha arrives as a whole number; text size, screen area and speed arrive as the raw floats
     * from the bars.
     */
    interface CallBack {
        //alpha
        fun alpha(alpha: Int)
        //textSize
        fun textSize(textSize : Float)
        //screenArea
        fun screenArea(screenArea: Float)
        //speed
        fun speed(speed: Float)
    }

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mSeekTextSize by lazy {
            findViewById<RangeSeekBar>(R.id.seek_text_size)
        }
        private val mSeekAlpha by lazy {
            findViewById<RangeSeekBar>(R.id.seek_alpha)
        }
        private val mSeekScreen by lazy {
            findViewById<RangeSeekBar>(R.id.seek_screen)
        }
        private val mSeekSpeed by lazy {
            findViewById<RangeSeekBar>(R.id.seek_speed)
        }

        private var mCallBack: CallBack? = null


        init {
            setContentView(R.layout.pop_danmaview_setting)
            // On Android P and later the activity window is set to short-edge cutout mode, which
            // persists after the panel is dismissed. The Activity cast only runs on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {        //设置显示刘海区域
                val activity = context as Activity
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }

            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Width is half of AppInitializer.getMaxScreenSize(), so 2400 gives 1200. With END
            // gravity and full height, the panel covers the trailing half of the screen.
            setWidth(AppInitializer.getMaxScreenSize() / 2)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            setFocusable(false)
            setOutsideTouchable(true)
            // initView runs before initListener, so the preset progress values are applied while
            // no listener is attached yet.
            initView()
            initListener()

        }

        private fun initListener() {
            // Alpha and text size are forwarded only when isFromUser is false. Changes the bar
            // reports as user input are logged but do not reach the callback.
            mSeekAlpha?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    LogUtils.logInfoWithTag("rangeSeek","alpha $min $max $isFromUser")
                    if (!isFromUser){
                        // toInt truncates, so a min of 79.6 is sent as 79.
                        mCallBack?.alpha(min.toInt())
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
            mSeekTextSize?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    LogUtils.logInfoWithTag("rangeSeek","textSize $min $max $isFromUser")
                    if (!isFromUser){
                        mCallBack?.textSize(min)
                    }
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
            // Screen area and speed are forwarded on every change, whatever isFromUser says.
            mSeekScreen?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    LogUtils.logInfoWithTag("rangeSeek","Screen $min $max $isFromUser")
                    mCallBack?.screenArea(min)
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
            mSeekSpeed?.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    // The log shows min truncated, but the callback still receives the full float.
                    LogUtils.logInfoWithTag("rangeSeek","speed ${min.toInt()} $max $isFromUser")
                    mCallBack?.speed(min)
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })

        }

        /**
         * The alpha indicator shows no decimal places, and the escaped %% in the format adds a
         * literal percent sign after the value.
         */
        private fun initView() {
            mSeekAlpha?.setIndicatorTextDecimalFormat("0")
            mSeekAlpha?.setIndicatorTextStringFormat("%s%%")

            // Each bar starts from the current value held in UserDanmuConfig.
            mSeekAlpha?.setProgress(UserDanmuConfig.alpha)
            mSeekTextSize?.setProgress(UserDanmuConfig.textSizeLevel)
            mSeekScreen?.setProgress(UserDanmuConfig.screenAreaLevel)
            mSeekSpeed?.setProgress(UserDanmuConfig.speedLevel)

        }

        /**
         * Until a callback is set, moving the bars only writes log lines.
         */
        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

    }


}
