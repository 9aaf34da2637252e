/*
 * Builds a full-height popup pinned to the right edge of an activity, with download and feedback
 * entries and two seek bars that drive media volume and window brightness. The constructor
 * inflates the layout and reads the current STREAM_MUSIC volume and window brightness. It pushes
 * those values into the seek bars through initVolume and initBright, then wires the click and seek
 * listeners. The download and feedback clicks dismiss the popup and hand off to the CallBack
 * supplied through setSelectCallBack. Tracking events send "2" when the download row is visible
 * and "1" otherwise, so calling setDataList changes what later events report.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.getDpInt
import com.zallario.videoplayer.util.PlayerUtils
import com.zalroro.common.util.EventTracker

/**
 * Landscape "more" popup: download, feedback, volume and brightness controls.
 */
class MorePop {
    /**
     * Chainable builder whose setters return this. On API 28 and above the context must be an
     * Activity, because init casts it directly to reach its window.
     */
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private var mCallBack: CallBack? = null
        private var mVideoSeriesInfoBean: VideoSeriesInfoBean? = null

        private val rlContent: RelativeLayout? by lazy {
            findViewById(R.id.root_container)
        }
        private val mLLDownload: LinearLayout? by lazy {
            findViewById(R.id.ll_download)
        }
        private val mLLFeedBack: LinearLayout? by lazy {
            findViewById(R.id.ll_feedback)
        }
        private val mSeekVolume: SeekBar? by lazy {
            findViewById(R.id.seek_volume)
        }
        private val mSeekBright: SeekBar? by lazy {
            findViewById(R.id.seek_bright)
        }

        /**
         * Media stream volume and window brightness are read once in init, before initVolume and
         * initBright consume them.
         */
        private var mAudioManager: AudioManager? = null
        private var mStreamVolume: Int = 0
        /**
         * Window screenBrightness in the 0..1 range, or -1 (BRIGHTNESS_OVERRIDE_NONE) when the
         * window follows the system setting; -1 is replaced by 0.5 before use.
         */
        private var mBrightness = 0f

        init {
            setContentView(R.layout.pop_more_landscape)
            // Short-edges cutout mode lets the host window lay out into a display cutout along the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = (context as Activity).window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }
            // Stable fullscreen layout flags keep the popup content from being offset by the
            // system bars.
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            setWidth(getDpInt(640f))
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            setFocusable(true)
            setOutsideTouchable(true)
            // The two values read here must be set before initVolume and initBright run below,
            // since both methods derive seek bar positions from them.
            mAudioManager = (this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            mStreamVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            val activity = PlayerUtils.scanForActivity(this.context)
            mBrightness = activity?.window?.attributes?.screenBrightness ?: 0f
            initVolume()
            initBright()
            rlContent?.click {
                this.dismiss()
            }
            mLLDownload?.click {
                this.dismiss()
                mCallBack?.showPhotoDownloadPop()
                EventTracker.getInstance().trackMorePopClick("下载", "1", "2")
            }
            mLLFeedBack?.click {
                this.dismiss()
                mCallBack?.showFeedBackPop()
                // The download row is visible only for isPhotoMusic content (see setDataList), and
                // that visibility selects the screen value sent with the event.
                val appVideoPlayScreen = if (mLLDownload?.visibility == View.VISIBLE) {
                    "2"
                } else {
                    "1"
                }
                EventTracker.getInstance().trackMorePopClick("反馈", "1", appVideoPlayScreen)
            }
            mSeekVolume?.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (mAudioManager != null) {
                        // Progress is treated as a percentage of the stream maximum, truncated by
                        // toInt. For example, max 15 and progress 40 give 6.0, so index 6. Flag 0
                        // shows no system volume UI.
                        val index = (mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0) * (seekBar.progress / 100f)
                        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, index.toInt(), 0)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Reapplies the final volume and logs one tracking event per drag, on release
                // rather than on every step.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (mAudioManager != null) {
                        val index = (mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0) * (seekBar.progress / 100f)
                        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, index.toInt(), 0)
                    }
                    val appVideoPlayScreen = if (mLLDownload?.visibility == View.VISIBLE) {
                        "2"
                    } else {
                        "1"
                    }
                    EventTracker.getInstance().trackMorePopClick("调节音量", "1", appVideoPlayScreen)
                }
            })
            mSeekBright?.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val activity = PlayerUtils.scanForActivity(this@Builder.context) ?: return
                    val window = activity.window
                    val attributes = window.attributes
                    if (mBrightness == -1.0f) {
                        mBrightness = 0.5f
                    }
                    // Progress is mapped to 0..1 and clamped, so 75 becomes 0.75. Reassigning
                    // window.attributes is what makes the new brightness take effect.
                    var brightness = seekBar.progress / 100f
                    if (brightness < 0) {
                        brightness = 0f
                    } else if (brightness > 1) {
                        brightness = 1f
                    }
                    attributes.screenBrightness = brightness
                    window.attributes = attributes
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Applies the final brightness again on release and sends the tracking event once
                // per drag.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val activity = PlayerUtils.scanForActivity(this@Builder.context) ?: return
                    val window = activity.window
                    val attributes = window.attributes
                    if (mBrightness == -1.0f) {
                        mBrightness = 0.5f
                    }
                    var brightness = seekBar.progress / 100f
                    if (brightness < 0) {
                        brightness = 0f
                    } else if (brightness > 1) {
                        brightness = 1f
                    }
                    attributes.screenBrightness = brightness
                    window.attributes = attributes
                    val appVideoPlayScreen = if (mLLDownload?.visibility == View.VISIBLE) {
                        "2"
                    } else {
                        "1"
                    }
                    EventTracker.getInstance().trackMorePopClick("调节亮度", "1", appVideoPlayScreen)
                }
            })

        }

        private fun initBright() {
            // Without a resolvable activity the method returns early, leaving the brightness seek
            // bar at its layout default.
            val activity = PlayerUtils.scanForActivity(context) ?: return
            val window = activity.window
            val attributes = window.attributes
            // A window that follows the system brightness (-1) is shown as 50 on the seek bar.
            if (mBrightness == -1.0f) {
                mBrightness = 0.5f
            }
            var brightness = mBrightness
            if (brightness < 0) {
                brightness = 0f
            } else if (brightness > 1) {
                brightness = 1f
            }
            val i = (brightness * 100).toInt()
            // Brightness is written back only when the window already overrides it, so a window
            // following the system setting is left unchanged even though the bar shows 50.
            if (attributes.screenBrightness != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                attributes.screenBrightness = brightness
                window.attributes = attributes
            }

            mSeekBright?.progress = i
        }

        private fun initVolume() {
            // Falls back to a maximum of 100 when there is no AudioManager. The current volume is
            // clamped into 0..max before conversion.
            var max = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
            var currentVolume = this.mStreamVolume
            if (currentVolume > max) {
                currentVolume = max
            }
            if (currentVolume < 0) {
                currentVolume = 0
            }
            // Reuses max to hold the percentage: current 6 of max 15 gives 40. A max of 0 yields
            // NaN, which toInt turns into 0.
            max = (currentVolume.toFloat() / max * 100f).toInt()
            // Writes the clamped volume back to the stream so the device matches the seek bar.
            mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
            mSeekVolume?.progress = max
        }


        /**
         * The callback is invoked only after the popup has dismissed itself.
         */
        fun setSelectCallBack(callBack: CallBack): Builder {
            this.mCallBack = callBack
            return this
        }

        /**
         * Only a bean with isPhotoMusic true shows the download row. A null bean or a false flag
         * hides it with GONE.
         */
        fun setDataList(mVideoSeriesInfoBean: VideoSeriesInfoBean?): Builder {
            this.mVideoSeriesInfoBean = mVideoSeriesInfoBean
            if (mVideoSeriesInfoBean?.isPhotoMusic == true) {
                mLLDownload?.visibility = View.VISIBLE
            } else {
                mLLDownload?.visibility = View.GONE
            }
            return this
        }

    }

    /**
     * Implemented by the host to open follow-up popups once this popup has been dismissed.
     */
    interface CallBack {
        fun showPhotoDownloadPop()
        fun showFeedBackPop()
    }
}
