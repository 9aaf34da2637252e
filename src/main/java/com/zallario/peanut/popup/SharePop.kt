/*
 * Shows a full-screen popup with two WeChat share buttons for one ShareDataBean. setData stores
 * the bean and starts an asynchronous Glide load of its share_pic, which is cropped to a square
 * into shareBitmap. The click handlers wired in init read that bitmap and the bean when tapped.
 * Both share buttons dismiss the popup first, and if the bitmap has not arrived they only show a
 * toast. Tapping the close icon or the body area just dismisses.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zalroro.common.bean.ShareDataBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.GlideOptions
import com.zalroro.common.util.ImageUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.WeChatShareUtils

class SharePop  {




    /**
     * setData has to be called for sharing to work, because shareBitmap stays null until a load
     * started there completes.
     */
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        /**
         * Set only by the Glide callback. It stays null while loading, after a failed load, or
         * when share_pic is empty, and in each case both share buttons fall back to the toast.
         */
        private var shareBitmap: Bitmap? = null
        private var shareDataBean: ShareDataBean? = null

        private val ivClose: ImageView? by lazy {findViewById(R.id.iv_dismiss)}
        private val rlContent: RelativeLayout? by lazy {findViewById(R.id.ry_body) }
        private val mLLShareWx:LinearLayout? by lazy { findViewById(R.id.ll_share_wx) }
        private val mLLShareFriend:LinearLayout? by lazy { findViewById(R.id.ll_share_friend) }

        init {

            // Must run before the lazy views below are first read in this block.
            setContentView(R.layout.pop_share_layout)

            // 允许内容延伸到刘海区域及系统栏下方
            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28 and above this cast requires the builder's context to be an Activity.
                // The cutout mode is applied to that activity's window, not to the popup.
                val mActivity: Activity = context as Activity
                val attributes = mActivity.window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                mActivity.window.attributes = attributes
            }
            // Lets the content lay out behind the system bars, matching the full-screen width and
            // height set next.
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE


            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // Outside taps do not close the popup; only the close icon, the body area and the
            // share buttons dismiss it.
            setFocusable(false)
            setOutsideTouchable(false)

            ivClose?.let {
                it.click {
                    dismiss()
                }
            }

            rlContent?.let {
                it.click {
                    dismiss()
                }
            }

            mLLShareWx?.let {
                it.click {
                    // Dismissal comes before the bitmap check, so the popup closes whether or not
                    // the share goes ahead.
                    dismiss()
                    if (shareBitmap == null) {
                        ToastUtils.showToast("获取数据失败，请稍后再试！")
                        return@click
                    }
                    // The bitmap is non-null here, but the bean fields can be null if the bean
                    // itself has none.
                    WeChatShareUtils.shareWebpageToSession(
                        context as Activity,
                        shareBitmap,
                        shareDataBean?.share_pic,
                        shareDataBean?.share_url,
                        shareDataBean?.share_title,
                        shareDataBean?.share_desc
                    )
                }
            }

            mLLShareFriend?.let {
                it.click {
                    dismiss()
                    if (shareBitmap == null) {
                        ToastUtils.showToast("获取数据失败，请稍后再试！")
                        return@click
                    }
                    // Timeline variant of the session share above, with the same bitmap check and
                    // dismissal order.
                    WeChatShareUtils.shareWebpageToTimeline(
                        context as Activity,
                        shareBitmap,
                        shareDataBean?.share_pic,
                        shareDataBean?.share_url,
                        shareDataBean?.share_title,
                        shareDataBean?.share_title
                    )
                }
            }

        }

        /**
         * Returns without loading when share_pic is empty. Otherwise it loads through the
         * application context and crops the bitmap to a square. There is no failure override, so a
         * failed load leaves shareBitmap as it was.
         */
        private fun getShareBitmap(bean: ShareDataBean) {
            val share_pic = bean.share_pic
            if (TextUtils.isEmpty(share_pic)) {
                return
            }
            Glide.with(AppInitializer.application)
                .asBitmap()
                .load(GlideOptions.buildGlideUrl(share_pic))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        shareBitmap = ImageUtils.cropToSquare(resource)
                    }
                    // Left empty: the cropped copy stays in shareBitmap after the target is
                    // cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        /**
         * Calling this again replaces the bean at once. The bitmap from an earlier call stays
         * until the new load finishes, and it stays for good if the new share_pic is empty.
         */
        fun setData(data: ShareDataBean): Builder {
            shareDataBean = data
            getShareBitmap(data)
            return this
        }

    }

}
