/*
 * Shows a full-screen popup for an invite campaign: a three-column grid of reward steps
 * highlighted by how many invites were reached, plus a title, invite code, share button and an
 * optional rule link. The Builder inflates the layout and wires the clicks in its constructor.
 * setDataList then stores the campaign data, hands the progress count and step list to
 * ActiveAdapter, and fills the texts through initView. The rule link reads the stored data when
 * tapped, and the share button forwards to the CallBack set by setSelectCallBack, so both depend
 * on those setters having been called first.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.ActiveInviteBean
import com.zalroro.common.web.WebActivity
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil

class ActivePop {
    /**
     * Receives the share button tap; the popup only forwards the event and does no sharing itself.
     */
    interface CallBack {
        fun doShare()
    }
    class ActiveAdapter(layoutResId: Int = R.layout.item_active_pop)
            : BaseQuickAdapter<ActiveInviteBean.RewardProgress, BaseViewHolder>(layoutResId, null)
    {
        /**
         * Number of invites reached, which convert uses to pick the highlighting. It defaults to
         * 1, and a new value only shows on rows bound after it is set, so set it before handing in
         * a new list.
         */
        var inviteCount = 1

        /**
         * Binds one reward step. Each branch below sets both connectors, all text colours and the
         * circle, so a recycled holder never keeps the previous row's styling.
         */
        override fun convert(helper: BaseViewHolder, item: ActiveInviteBean.RewardProgress) {
            helper.setText(R.id.tv_price, item.cash.toString() + "")
            helper.setText(R.id.tv_per_bottom, item.person.toString() + "")

            // v_bg_left and v_bg_right act as connectors to the neighbouring steps, so the first
            // row has no left connector and the last row none on the right. Positions count
            // through the whole list, not per grid row of three.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.v_bg_left, false)
            } else {
                helper.setVisible(R.id.v_bg_left, true)
            }

            if (helper.layoutPosition == (data.size - 1)) {
                helper.setVisible(R.id.v_bg_right, false)
            } else {
                helper.setVisible(R.id.v_bg_right, true)
            }

            // Colours rows by how far the invite progress has reached: 1 highlights only the first
            // step, 2 the first two steps and the link between them, and 3 or more everything.
            // Zero or less highlights nothing.
            when (inviteCount) {
                // Only row 0 gets the highlight colours and the filled circle, while every
                // connector stays dim.
                1 -> {
                    helper.setBackgroundResource(R.id.v_bg_left, R.color.red_300408)
                    helper.setBackgroundResource(R.id.v_bg_right, R.color.red_300408)

                    if (helper.layoutPosition == 0) {
                        helper.setTextColorRes(R.id.tv_price, R.color.red_db0419)
                        helper.setTextColorRes(R.id.tv_people, R.color.red_db0419)
                        helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_db0419)
                        helper.setBackgroundResource(R.id.v_cicle, R.drawable.bg_shap_round_red_y)
                    } else {
                        helper.setTextColorRes(R.id.tv_price, R.color.red_D8011E)
                        helper.setTextColorRes(R.id.tv_people, R.color.red_D8011E)
                        helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_D8011E)
                        helper.setBackgroundResource(R.id.v_cicle, R.drawable.bg_shap_round_red_n)
                    }
                }
                // With three steps and inviteCount 2, row 0 hides its left connector and
                // highlights its right connector and texts. Row 1 highlights its left connector
                // and texts but keeps its right connector dim. Row 2 stays dim and hides its right
                // connector.
                2 -> {
                    helper.setBackgroundResource(R.id.v_bg_left, R.color.red_300408)
                    helper.setBackgroundResource(R.id.v_bg_right, R.color.red_300408)

                    if (helper.layoutPosition == 0) {
                        helper.setBackgroundResource(R.id.v_bg_right, R.color.red_db0419)
                    } else if (helper.layoutPosition == 1) {
                        helper.setBackgroundResource(R.id.v_bg_left, R.color.red_db0419)
                    }

                    if (helper.layoutPosition == 0 || helper.layoutPosition == 1) {
                        helper.setTextColorRes(R.id.tv_price, R.color.red_db0419)
                        helper.setTextColorRes(R.id.tv_people, R.color.red_db0419)
                        helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_db0419)
                        helper.setBackgroundResource(
                                R.id.v_cicle,
                                R.drawable.bg_shap_round_red_y
                        )
                    } else {
                        helper.setTextColorRes(R.id.tv_price, R.color.red_D8011E)
                        helper.setTextColorRes(R.id.tv_people, R.color.red_D8011E)
                        helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_D8011E)
                        helper.setBackgroundResource(
                                R.id.v_cicle,
                                R.drawable.bg_shap_round_red_n
                        )
                    }
                }
                in 3..Int.MAX_VALUE -> {
                    helper.setBackgroundResource(R.id.v_bg_left, R.color.red_db0419)
                    helper.setBackgroundResource(R.id.v_bg_right, R.color.red_db0419)

                    helper.setTextColorRes(R.id.tv_price, R.color.red_db0419)
                    helper.setTextColorRes(R.id.tv_people, R.color.red_db0419)
                    helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_db0419)

                    helper.setBackgroundResource(R.id.v_cicle, R.drawable.bg_shap_round_red_y)
                }
                else -> {
                    helper.setBackgroundResource(R.id.v_bg_left, R.color.red_300408)
                    helper.setBackgroundResource(R.id.v_bg_right, R.color.red_300408)

                    helper.setTextColorRes(R.id.tv_price, R.color.red_D8011E)
                    helper.setTextColorRes(R.id.tv_people, R.color.red_D8011E)
                    helper.setTextColorRes(R.id.tv_per_bottom, R.color.red_D8011E)

                    helper.setBackgroundResource(R.id.v_cicle, R.drawable.bg_shap_round_red_n)
                }
            }
        }

    }

    /**
     * Builds the popup on BasePopupWindow.Builder; its setters return the builder so calls can be
     * chained.
     */
    class Builder : BasePopupWindow.Builder<Builder> {

        /**
         * Views are looked up lazily because property initializers run before the constructor body
         * calls setContentView, so an eager findViewById would search an empty popup.
         */
        private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
        private val ivClose by lazy { findViewById<ImageView>(R.id.iv_dismiss) }
        private val rlContent by lazy { findViewById<RelativeLayout>(R.id.ry_body) }
        private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
        private val mTvTitle1 by lazy { findViewById<TextView>(R.id.tv_title_1) }
        private val mTvTitle2 by lazy { findViewById<TextView>(R.id.tv_title_2) }
        private val mTvInviteCode by lazy { findViewById<TextView>(R.id.tv_invite_code) }
        private val mTvInviteButton by lazy { findViewById<TextView>(R.id.tv_invite_button) }
        private val mTvInviteDesc by lazy { findViewById<TextView>(R.id.tv_invite_btn_desc) }
        private val mTvRule by lazy { findViewById<TextView>(R.id.tv_rule) }
        private val mLlRule by lazy { findViewById<LinearLayout>(R.id.ly_rule) }

        private val mAdapter: ActiveAdapter

        /**
         * On API 28 and above, context must be an Activity, since it is cast to reach the window
         * attributes.
         */
        constructor(context: Context) : super(context) {
            setContentView(R.layout.pop_active)
            //设置全屏，遮盖刘海
            if (Build.VERSION.SDK_INT >= 28) {
                // Changes the host Activity's window so its content may extend into the display
                // cutout on short edges.
                val activity = context as Activity
                val attributes = activity.window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = attributes
            }

            // Lets the popup content lay out behind the system bars, matching the full-screen size
            // set below.
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT

            // Outside touches do not dismiss the popup, which leaves the close icon as the dismiss
            // path wired here.
            isFocusable = false
            isOutsideTouchable = false

            mAdapter = ActiveAdapter()

            mRvList?.adapter = mAdapter
            // Three columns, so the step list wraps after every third entry.
            mRvList?.layoutManager = GridLayoutManager(getContext(), 3)

            ivClose?.click {
                dismiss()
            }

            // Opens the rule page in WebActivity. The URL is read from activeInviteBean at tap
            // time, so it is null if setDataList has not run yet.
            mTvRule?.click {
                val intent = Intent(context, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("target", activeInviteBean?.rule?.btn_url)
                bundle.putBoolean("hide_copy", false)
                intent.putExtras(bundle)
                context.startActivity(intent)

            }

            // Does nothing when no callback has been set.
            mTvInviteButton?.click {

                mCallBack?.doShare()

            }
        }

        /**
         * Last data passed to setDataList, kept for the rule link's click handler.
         */
        var activeInviteBean: ActiveInviteBean.ResultData? = null
        /**
         * Fills the static texts only; calling it directly leaves the grid and activeInviteBean
         * unchanged.
         */
        fun initView(data: ActiveInviteBean.ResultData) {
            mTvTitle?.text = data.act_title
            // The two subtitle lines need at least two reward descriptions; with fewer, both keep
            // their layout text.
            if (data.reward_desc != null && data.reward_desc!!.size > 1){
                val descHtml1 = ColorTextUtil.generateHtmlText(data.reward_desc!![0])
                mTvTitle1?.text = descHtml1
                val descHtml2 = ColorTextUtil.generateHtmlText(data.reward_desc!![1])
                mTvTitle2?.text = descHtml2
            }

            mTvInviteCode?.text = data.invite_code_desc

            mTvInviteButton?.text = data.invitefriend_btn.btn_title
            mTvInviteDesc?.text = data.invitefriend_btn.btn_desc

            // Only a switch value of 1 shows the rule row; any other value hides it, although its
            // text is still set below.
            if (1 == data.rule.btn_switch){
                mLlRule?.setVisibility(View.VISIBLE)
            }else {
                mLlRule?.setVisibility(View.GONE)
            }
            mTvRule?.text = data.rule.btn_txt
        }

        fun setDataList(data: ActiveInviteBean.ResultData): Builder {
            activeInviteBean = data
            // reward_progressing must be non-null or this throws. The count is set before the new
            // list so that rows bound for that list use the new count.
            mAdapter.inviteCount = data.reward_progressing!!
            mAdapter.setNewInstance(data.reward_progress)

            initView(data)
            return this
        }

        /**
         * Holds a single callback, and a later call replaces it.
         */
        private var mCallBack: CallBack? = null
        fun setSelectCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }
    }


}
