/*
 * Builds a full-screen sign-in popup with two grids of SignDayBean items: a six-column top row
 * drawn by SignTopAdapter and a four-column bottom grid drawn by SignBottomAdapter. The Builder
 * constructor inflates the layout and wires up the adapters and click handlers. setDataList then
 * fills both adapters, the coin text and the activity-button visibility, and returns the Builder
 * for chaining. SignTopAdapter keeps the signed position as state, and convert reads it when
 * drawing each cell. Every close icon, the content area and both activity buttons dismiss the
 * popup; the activity buttons first open TaskCenterActivity.
 */
package com.zallario.peanut.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.widget.MarkWords
import com.zalroro.common.util.EventTracker
import com.zalroro.peanut.videoAd.http.bean.SignDayBean

class SignPop {

    class Builder : BasePopupWindow.Builder<Builder> {

        /**
         * Views resolve lazily on first access, after setContentView in the constructor has
         * inflated the layout; each is nullable, so a missing id just skips the step that uses it.
         */
        private val mRvList: RecyclerView? by lazy { findViewById(R.id.rcy_sign_day) }
        private val mRvBottomList: RecyclerView? by lazy { findViewById(R.id.rcy_sign_day_2) }

        private val ivClose: ImageView? by lazy { findViewById(R.id.iv_dismiss) }
        private val rlContent: RelativeLayout? by lazy { findViewById(R.id.ry_body) }

        private val mTvGetCoins: TextView? by lazy { findViewById(R.id.tv_get_coins) }

        private val mTvGoMission: TextView? by lazy { findViewById(R.id.tv_go_mission) }
        private val ivClose1: ImageView? by lazy { findViewById(R.id.tv_dismiss_1) }
        private val mTvNewYearGift: TextView? by lazy { findViewById(R.id.tv_new_year_gift) }

        private val mTopAdapter: SignTopAdapter
        private val mBottomAdapter: SignBottomAdapter

        /**
         * On API 28 and above the context is cast to Activity and its window is set to draw into
         * the short-edge display cutout, so the context must be an Activity there or the cast
         * throws ClassCastException.
         */
        constructor(context: Context) : super(context){
            setContentView(R.layout.pop_sign_layout)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = (context as Activity).window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                context.window.attributes = lp
            }
            val view = contentView
            if (view != null) {
                // These flags let the content lay out under the status bar while the popup fills
                // the screen.
                view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            // The popup is neither focusable nor outside-touchable, so it is closed through the
            // click handlers below.
            setFocusable(false)
            setOutsideTouchable(false)

            mTopAdapter = SignTopAdapter()
            mRvList?.adapter = mTopAdapter
            // Six columns match the top adapter, which shows tomorrow's marker only while mSignPos
            // + 1 < 6.
            mRvList?.layoutManager = GridLayoutManager(getContext(), 6)

            mBottomAdapter = SignBottomAdapter()
            mRvBottomList?.layoutManager = GridLayoutManager(getContext(),4)
            mRvBottomList?.adapter = mBottomAdapter

            ivClose?.click {
                dismiss()
            }
            ivClose1?.click {
                dismiss()
            }
            rlContent?.click {
                dismiss()
            }
            // Both activity buttons do the same thing: open the task center, record the click,
            // then dismiss.
            mTvGoMission?.click {
                TaskCenterActivity.start(context)
                EventTracker.getInstance().trackSignPopClickActiveButton()
                dismiss()
            }
            mTvNewYearGift?.click {
                TaskCenterActivity.start(context)
                EventTracker.getInstance().trackSignPopClickActiveButton()
                dismiss()
            }
        }

        /**
         * The signed position and day count are pushed into the adapters before their lists, so
         * the rebinding from setNewInstance already sees the new values; for example, mGold 20
         * shows "+20 金币".
         */
        @SuppressLint("SetTextI18n")
        fun setDataList(
            topList: MutableList<SignDayBean>,
            bottomList: MutableList<SignDayBean>,
            mSignPos: Int,
            mGold: Int,
            day: Int,
            mFlag: Int,
        ): Builder{
            mTvGetCoins?.text = "+${mGold} 金币"
            mTopAdapter.setSignPos(mSignPos)
            mTopAdapter.setNewInstance(topList)
            mBottomAdapter.setSignDays(day)
            mBottomAdapter.setNewInstance(bottomList)

            //是否显示活动
            if (1 == mFlag) {
                mTvGoMission?.visibility = View.VISIBLE
                ivClose1?.visibility = View.VISIBLE
                mTvNewYearGift?.visibility = View.VISIBLE
                EventTracker.getInstance().trackSignPopShowActiveButton("是活动")
            } else {
                mTvGoMission?.visibility = View.GONE
                ivClose1?.visibility = View.GONE
                mTvNewYearGift?.visibility = View.GONE
                EventTracker.getInstance().trackSignPopShowActiveButton("非活动")
            }
            rlContent?.let { MarkWords.follow(it) }
            return this
        }
    }

    /**
     * 连续签到 适配器
     */
    class SignTopAdapter : BaseQuickAdapter<SignDayBean, BaseViewHolder> {

        /**
         * Index of today's signed cell; convert uses it for the highlight strip, coin icon, text
         * colors and tomorrow marker.
         */
        private var mSignPos = 4//签到天数

        constructor() : this(R.layout.item_sign_top_layout)

        constructor(layoutResId: Int) : super(layoutResId)

        fun setSignPos(mSignPos: Int) {
            this.mSignPos = mSignPos
        }

        public override fun convert(helper: BaseViewHolder, item: SignDayBean) {
            //赚钱背景块颜色重置
            if (helper.layoutPosition == 0) {
                helper.setBackgroundResource(R.id.v_v_bg, R.drawable.item_user_unsign_bg_left)
            } else {
                helper.setBackgroundResource(R.id.v_v_bg, R.drawable.item_user_unsign_bg)
            }

            // The v_v strip spans cells 0 through mSignPos: the left cap at 0, the right cap at
            // mSignPos, the default fill between, and later cells hidden. For mSignPos 3, cell 0
            // is left, cells 1 and 2 are fill, cell 3 is right, and cells 4 and 5 are hidden.
            // Values outside 0..5 hide the strip on every cell.
            when (mSignPos) {
                // With mSignPos 0, only the first cell shows the strip, and no strip background is
                // set here.
                0 -> {
                    if (helper.layoutPosition == 0) {
                        helper.setVisible(R.id.v_v, true)
                    } else {
                        helper.setGone(R.id.v_v, true)
                    }
                }
                1 -> {
                    if (helper.layoutPosition == 0) {
                        helper.setVisible(R.id.v_v, true)
                        helper.setBackgroundResource(R.id.v_v, R.drawable.item_user_signed_bg_left)
                    } else if (helper.layoutPosition == 1) {
                        helper.setVisible(R.id.v_v, true)
                        helper.setBackgroundResource(R.id.v_v, R.drawable.item_user_signed_bg_right)
                    }
                }
                2, 3, 4, 5 -> {
                    if (helper.layoutPosition == 0) {
                        helper.setVisible(R.id.v_v, true)
                        helper.setBackgroundResource(R.id.v_v, R.drawable.item_user_signed_bg_left)
                    } else if (helper.layoutPosition == mSignPos) {
                        helper.setVisible(R.id.v_v, true)
                        helper.setBackgroundResource(R.id.v_v, R.drawable.item_user_signed_bg_right)
                    } else if (helper.layoutPosition < mSignPos) {
                        helper.setVisible(R.id.v_v, true)
                        helper.setBackgroundResource(R.id.v_v, R.drawable.item_user_signed_bg_df)
                    } else if (helper.layoutPosition > mSignPos) {
                        helper.setGone(R.id.v_v, true)
                    }
                }
                else -> {
                    helper.setGone(R.id.v_v, true)
                }
            }

            // Cells up to and including today use icon_gold2 and later ones use icon_gold1; with
            // mSignPos 2, cells 0–2 get icon_gold2.
            if (helper.layoutPosition <= mSignPos) {
                helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gold2)
            } else {
                helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gold1)
            }
            helper.setText(R.id.tv_day_sign, item.day)
            helper.setText(R.id.tv_coin_counts, item.goldcoin)
            // Today's cell swaps the day label for "今日已签" and recolors both texts. Other cells are
            // reset to black so recycled views lose the highlight.
            if (mSignPos == helper.layoutPosition) {
                helper.setText(R.id.tv_day_sign, "今日已签")
                helper.setTextColorRes(R.id.tv_day_sign, R.color.sign_color)
                helper.setTextColorRes(R.id.tv_coin_counts, R.color.sign_color)
            } else {
                helper.setTextColorRes(R.id.tv_day_sign, R.color.black)
                helper.setTextColorRes(R.id.tv_coin_counts, R.color.black)
            }
            // Marks the cell after today as tomorrow; when mSignPos is 5 the sum reaches 6, so no
            // marker is shown.
            if (mSignPos + 1 == helper.layoutPosition && mSignPos + 1 < 6) {
                helper.setVisible(R.id.tv_sign_tomorrow, true)
            } else {
                helper.setVisible(R.id.tv_sign_tomorrow, false)
            }
        }
    }
}
