/*
 * Drives a download tips bar found inside parentView: clicks on its text or container call the
 * Callback2 callback, and startCountdown shows the remaining whole seconds and hides the container
 * when the count ends or is cancelled. All views are looked up once in init, so with a null
 * parentView every view call does nothing. The callback is read at click time, so setCallback may
 * be called before or after the views are bound. release cancels the timer, clears the container
 * listener and drops the callback.
 */
package com.zalroro.ad.yzz.wigdet.downloadtips

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalroro.ad.yzz.R
import com.zalroro.ad.yzz.counttimer.Countdown.CountdownListener
import com.zalroro.ad.yzz.counttimer.CountdownTimer

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 下载提示条.
 *
 * [mode] 展现模式,见[Mode]
 * [context] 和 [parentView] 只要传一个即可.
 * [setHighlight]在[startCountdown]之前调用或之后调用都可以生效.
 */
class DownloadTipsView(context: Context?, mode: Int, parentView: View?) {

    private var callback:Callback2? = null

    private val container: View?

    private val icon: ImageView?

    private val clickContent: TextView?

    private val context: Context?

    private var timer: CountdownTimer? = null

    private val countDown: TextView?

    init {
        this.context = context
            ?: parentView?.context
        this.container = parentView?.findViewById(R.id.cl_download_tips_container)
        this.clickContent = parentView?.findViewById(R.id.tv_download_tips_click_content)
        this.icon = parentView?.findViewById(R.id.iv_download_tips_icon)
        countDown = parentView?.findViewById(R.id.tv_download_tips_count_down)
        val redEnvelopesIcon: ImageView? = parentView?.findViewById(R.id.iv_download_tips_red_envelopes_icon)

        bindViews()
        bindClickListener()
        bindCountdown()
    }

    /**
     * 下载提示的展现模式
     */
    object Mode {
        val MODE_FIRST = 1

        val MODE_SECOND = 2
    }

    /**
     * 点击提示条时的回调
     */
    interface Callback2 {
        fun onDone()
    }

    /**
     * Reads tipsView.callback on each click rather than holding a copy, so a later setCallback or
     * release takes effect.
     */
    private class ClickListener(private val tipsView: DownloadTipsView) : View.OnClickListener {
        override fun onClick(v: View?) {
            tipsView.callback?.onDone()
        }
    }

    private fun bindViews() {
    }

    private fun bindClickListener() {
        clickContent?.setOnClickListener(ClickListener(this))
    }

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    /**
     * 设置倒计时显示文本
     */
    private fun setCountdownText(text: String) {
        countDown?.text = text
    }

    /**
     * The highlighted text replaces whatever clickContent showed before; null or empty text leaves
     * it unchanged.
     */
    fun setHighlight(text: String?, start: Int, end: Int) {
        var startIndex = start
        var endIndex = end
        if (text.isNullOrEmpty()) {
            return
        }

        // Bounds are clamped to the text. For length 5, start -2 and end 10, the span is set from
        // 0 to 5.
        startIndex = max(0, startIndex)

        endIndex = min(text.length, endIndex)

        val span: Spannable = SpannableString(text)

        // INCLUSIVE_INCLUSIVE makes the red span grow over text later inserted at either edge.
        span.setSpan(
            ForegroundColorSpan(Color.RED),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        clickContent?.text = span
    }

    private fun bindCountdown() {
        // The container forwards clicks to the same callback as clickContent, so tapping either
        // reports onDone.
        container?.setOnClickListener {
            callback?.onDone()
        }
    }

    private fun hideTips() {
        container?.visibility = View.GONE
    }

    /**
     * 设置倒计时
     * @param millis 毫秒
     */
    fun startCountdown(millis: Long, listener: CountdownListener?) {
        // Each call restarts the one held timer, which drops the earlier countdown, and release()
        // cancels it.
        if (timer == null) {
            timer = CountdownTimer()
        }
        timer?.startCountdown(
            millis,
            TimerListener(this, millis, listener)
        )
    }

    /**
     * Forwards every event to the caller's listener first, then updates this bar.
     */
    private class TimerListener(
        private val tipsView: DownloadTipsView,
        private val millis: Long,
        private val listener: CountdownListener?
    ) : CountdownListener {
        override fun onTick(millis: Long) {
            listener?.onTick(millis)

            // Rounds up, so 1500 ms shows "2s" and 1 ms still shows "1s"; only a tick of 0 ms
            // gives 0 and ends the tips.
            val seconds: Int = ceil(millis / 1000f).toInt()
            val text = "${seconds}s"
            tipsView.setCountdownText(text)

            if (seconds == 0) {
                onFinish()
            }
        }

        override fun onFinish() {
            listener?.onFinish()
            tipsView.hideTips()
        }

        /**
         * A cancel reaches the caller's listener as onCancel followed by onFinish, and also hides
         * the container.
         */
        override fun onCancel() {
            listener?.onCancel()
            onFinish()
        }
    }

    fun release() {
        timer?.cancel()
        countDown?.setOnClickListener(null)

        container?.setOnClickListener(null)

        // clickContent keeps its listener, but with callback null its clicks now do nothing.
        callback = null
    }
}
