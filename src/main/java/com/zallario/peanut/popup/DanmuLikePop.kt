/*
 * Shows a small like button for one danmaku item, placed from the top-left, which does not take
 * focus and can be dismissed by touching outside. setData records the bean and sets the icon from
 * its like state, and setLikeCallBack sets the listener. A tap flips the icon, hands the bean to
 * the callback and closes the popup. Each show queues a 7000 ms delayed dismiss on the main
 * handler, and each dismiss removes it.
 */
package com.zallario.peanut.popup

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoDanmakuBean

class DanmuLikePop {

    class Builder
    /**
     * 构造函数
     *
     * @param context context
     */
        (context: Context) : BasePopupWindow.Builder<Builder>(context) {
        private var mCallBack: CallBack?  = null
        private var mVideoDanmakuBean : VideoDanmakuBean ? =null
        private val mRlContent: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.rl_content) }
        private val mIvLikeStatus: ImageView? by lazy { findViewById<ImageView>(R.id.iv_like_status) }
        // One shared instance, so onDismiss removes exactly the runnable that onShow posted; a new
        // lambda would not match it.
        var dismissRunnable = Runnable { dismiss() }

        init {
            setContentView(R.layout.pop_danmu_like_layout)
            // 设置显示位置为左上
            setGravity(Gravity.START or Gravity.TOP)
            // 设置不可获取焦点
            setFocusable(false)
            // 设置可触摸外部
            setOutsideTouchable(true)

            mRlContent?.let {
                click(it) {
                    // Flips the icon to the opposite of the recorded state: is_like "1" goes to
                    // gray, and any other value, or a null bean, goes to red. The bean can be null
                    // when it reaches the callback.
                    if (mVideoDanmakuBean !=null && mVideoDanmakuBean?.is_like =="1"){
                        mIvLikeStatus?.setImageResource(R.mipmap.icon_comment_like_gray)
                    }else{
                        mIvLikeStatus?.setImageResource(R.mipmap.icon_comment_like_red)
                    }
                    //点赞
                    mCallBack?.like(mVideoDanmakuBean)
                    dismiss()
                }
            }

            // 显示7秒后自动消失
            addOnShowListener(object : BasePopupWindow.OnShowListener {
                override fun onShow(window: BasePopupWindow?) {
                    // If the popup is dismissed earlier, by a tap or an outside touch, the
                    // listener below cancels this post.
                    MainHandler.postDelay(7000, dismissRunnable)
                }
            })


            addOnDismissListener(object : BasePopupWindow.OnDismissListener {
                override fun onDismiss(window: BasePopupWindow?) {
                    MainHandler.remove(dismissRunnable)
                }
            })
        }

        fun setData(mVideoDanmakuBean: VideoDanmakuBean?): Builder {
            this.mVideoDanmakuBean = mVideoDanmakuBean
            // Sets the icon to the current state: "1" shows red, and anything else, including a
            // null bean, shows gray. Call this after construction, because the views come from the
            // layout that init sets.
            if (mVideoDanmakuBean?.is_like =="1"){
                mIvLikeStatus?.setImageResource(R.mipmap.icon_comment_like_red)
            }else{
                mIvLikeStatus?.setImageResource(R.mipmap.icon_comment_like_gray)
            }
            return this
        }

        fun setLikeCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }

    // 点赞的回调
    interface CallBack {
        fun like(bean : VideoDanmakuBean ?)
    }
}
