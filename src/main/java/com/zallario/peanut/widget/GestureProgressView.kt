/*
 * Shows a vertical bar whose height tracks the music-stream volume or the window brightness, and
 * changes that setting as the user drags up or down over the view. Every touch goes through the
 * view's own touch listener into a GestureDetector, and onScroll sends the vertical drag distance
 * to the volume or brightness handler according to the mode stored by show(). show() must run
 * first to pick the mode and size the bar from the current level, while hide() only makes the view
 * gone. The volume path uses the bar's current pixel height as its running state, while the
 * brightness path reads and writes the window attributes.
 */
package com.zallario.peanut.widget

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zallario.peanut.R
import com.zallario.videoplayer.util.PlayerUtils
import com.zalroro.common.util.CommonUtils

/**
 * 手势上下滑动进度显示VIEW
 */
class GestureProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  RelativeLayout(context, attrs, defStyleAttr),
  GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {


  private val mIvProgress: ImageView
  private val mIvType: ImageView
  private var mGestureDetector: GestureDetector? = null
  private var mCurrentStreamVolume = 0
  private var mMaxStreamVolume = 0
  private var mAudioManager: AudioManager? = null
  /**
   * Set by show() and read by onScroll to choose which handler receives the drag.
   */
  private var mType: TYPE = TYPE.VOLUME


  init {
    LayoutInflater.from(context).inflate(R.layout.view_gestures_progress_layout, this)
    mGestureDetector = GestureDetector(context, this)
    mAudioManager =
      getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Used as the scale between bar height and volume index in both volume methods; it is 0 when
    // no AudioManager is available.
    mMaxStreamVolume = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    mIvProgress = findViewById(R.id.iv_progress)
    mIvType = findViewById(R.id.iv_type)
    // With long press enabled, holding still before dragging would fire onLongPress, and
    // GestureDetector would then stop reporting scrolls for the rest of that gesture.
    mGestureDetector?.setIsLongpressEnabled(false)
    setOnTouchListener { _, event -> mGestureDetector!!.onTouchEvent(event) }
  }

  /**
   * Returning true on DOWN makes the touch listener report the event as handled, so the view keeps
   * receiving the MOVE events that become onScroll calls.
   */
  override fun onDown(e: MotionEvent): Boolean {
    return true
  }

  override fun onShowPress(e: MotionEvent) {}
  override fun onSingleTapUp(e: MotionEvent): Boolean {
    return false
  }

  override fun onScroll(
    e1: MotionEvent,
    e2: MotionEvent,
    distanceX: Float,
    distanceY: Float
  ): Boolean {
    // distanceY is the previous Y minus the current Y, so it is positive while the finger moves
    // up.
    if (mType == TYPE.VOLUME) {
      slideToChangeVolume(distanceY)
    } else {
      slideToChangeBrightness(distanceY)
    }
    return true
  }

  override fun onLongPress(e: MotionEvent) {

  }

  override fun onFling(
    e1: MotionEvent,
    e2: MotionEvent,
    velocityX: Float,
    velocityY: Float
  ): Boolean {
    return false
  }

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    return false
  }

  override fun onDoubleTap(e: MotionEvent): Boolean {
    return false
  }

  override fun onDoubleTapEvent(e: MotionEvent): Boolean {
    return false
  }

  /**
   * Leaves mType and any brightness already applied to the window unchanged.
   */
  fun hide() {
    visibility = GONE
  }

  fun show(type: TYPE) {
    mType = type
    visibility = VISIBLE
    if (type == TYPE.VOLUME) {
      initCurrentVolume()
    } else {
      initCurrentBrightness()
    }
  }

  private fun initCurrentBrightness() {
    // Posting defers the sizing until after layout, so that measuredHeight is no longer 0 when the
    // view has just been made visible.
    post {
      mIvType.setImageResource(R.mipmap.icon_across_brighness)

      val activity: Activity? = PlayerUtils.scanForActivity(context)
      if (activity == null) {
        return@post
      }
      val attributes = activity.window.attributes
      var f = attributes.screenBrightness.toDouble()
      // A value of -1 is BRIGHTNESS_OVERRIDE_NONE, meaning the window follows the system
      // brightness, so the bar starts at the midpoint.
      if (f == -1.0) {
        f = 0.5
      }
      val d = f / 1.0
      // Bar height is the brightness fraction of the view height, e.g. brightness 0.8 in a 400 px
      // view gives a 320 px bar.
      val d1: Double = measuredHeight * d
      val layoutParams = mIvProgress.layoutParams
      layoutParams.height = d1.toInt()
      layoutParams.width = CommonUtils.dpToPx(30)
      mIvProgress.layoutParams = layoutParams
    }

  }

  /**
   * 初始化当前音量
   */
  private fun initCurrentVolume() {
    post {
      mIvType.setImageResource(R.mipmap.shengyin)
      mCurrentStreamVolume =
        mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
      // Float division keeps the fraction, e.g. volume 6 of max 15 in a 300 px view gives 0.4 and
      // a 120 px bar.
      val d =
        mCurrentStreamVolume / mMaxStreamVolume.toFloat()
      val d1: Float = measuredHeight * d
      val layoutParams = mIvProgress.layoutParams
      layoutParams.height = d1.toInt()
      layoutParams.width = CommonUtils.dpToPx(30)
      mIvProgress.layoutParams = layoutParams
    }

  }


  /**
   * 滑动改变亮度
   *
   * @param distanceY
   */
  private fun slideToChangeBrightness(distanceY: Float) {
    val activity: Activity = PlayerUtils.scanForActivity(context) ?: return
    val window = activity.window
    val attributes = window.attributes
    // 获取亮度
    var mBrightness = attributes.screenBrightness
    if (mBrightness == -1f) {
      mBrightness = 0.5f
    }
    // 亮度计算
    val h = measuredHeight.toFloat()
    // Dragging half the view height spans the full 0 to 1 range, e.g. h = 400 and distanceY = 20
    // adds 0.1.
    mBrightness += distanceY * 2 / h * 1.0f // 屏幕最高亮度为1.0f
    // Keeps brightness within the 0 to 1 range that the window attribute accepts.
    if (mBrightness < 0) {
      mBrightness = 0f
    } else if (mBrightness > 1) {
      mBrightness = 1f
    }
    val layoutParams = mIvProgress.layoutParams
    layoutParams.height = ((h * mBrightness).toInt())
    layoutParams.width = CommonUtils.dpToPx(30)
    mIvProgress.layoutParams = layoutParams
    // Reassigning the attributes to the window applies the new brightness to this window only, not
    // to the system setting.
    attributes.screenBrightness = mBrightness
    window.attributes = attributes
  }

  /**
   * 滑动改变音量
   *
   * @param distanceY
   */
  private fun slideToChangeVolume(distanceY: Float) {
    // The bar grows by the drag distance in pixels, starting from its current laid-out height.
    var progress = (mIvProgress.height + distanceY).toInt()
    // Negative heights are clamped to 0.
    if (progress <= 0) {
      progress = 0
    }
    val layoutParams = mIvProgress.layoutParams
    layoutParams.height = progress
    layoutParams.width = CommonUtils.dpToPx(30)
    mIvProgress.layoutParams = layoutParams
    // Maps the bar fraction to a volume index, truncating, e.g. a 150 px bar in a 300 px view with
    // max 15 gives index 7; FLAG_PLAY_SOUND plays a feedback tone.
    val index = (progress / height.toFloat() * mMaxStreamVolume).toInt()
    mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_PLAY_SOUND)
  }


}
