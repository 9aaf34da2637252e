/*
 * Binds a row of four sign-in reward slots. Each slot's connectors, background and default icon
 * depend on its position. The count given to setSignDays decides which slots show as claimed: slot
 * 3 from 7 days, slot 2 from 14, slot 1 from 21 and slot 0, the trophy, from 30.
 */
package com.zallario.peanut.popup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zalroro.common.util.CommonUtils
import com.zalroro.peanut.videoAd.http.bean.SignDayBean

internal class SignBottomAdapter(
    layoutResId: Int = R.layout.item_sign_bottom_layout
) : BaseQuickAdapter<SignDayBean, BaseViewHolder>(layoutResId) {
    /**
     * Signed-day total compared against the milestones in convert. It is 0 until setSignDays is
     * called.
     */
    private var mSignDaysCounts = 0
    /**
     * Only stores the count. Rows already bound show it only after they are rebound, for example
     * through notifyDataSetChanged.
     */
    fun setSignDays(mSignDaysCounts: Int) {
        this.mSignDaysCounts = mSignDaysCounts
    }

    public override fun convert(helper: BaseViewHolder, item: SignDayBean) {

        // The first slot hides its left connectors and uses the left-end background.
        if(helper.layoutPosition == 0){
            helper.setGone(R.id.v_pt_left,true)
            helper.setGone(R.id.v_pt_left_2,true)
            helper.setBackgroundResource(R.id.v_v_bg, R.drawable.item_user_unsign_bg_left)
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_jiangbei)
        }else{
            helper.setVisible(R.id.v_pt_left,true)
            helper.setVisible(R.id.v_pt_left_2,true)
            helper.setBackgroundResource(R.id.v_v_bg, R.drawable.item_user_unsign_bg)
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gift)
        }
        // With four items, position 3 is the last slot, so its right connectors are hidden.
        if(helper.layoutPosition == 3){
            helper.setGone(R.id.v_pt_right,true)
            helper.setGone(R.id.v_pt_right_2,true)
        }else{
            helper.setVisible(R.id.v_pt_right,true)
            helper.setVisible(R.id.v_pt_right_2,true)
        }
        helper.setText(R.id.tv_day_sign, item.day)
        helper.setText(R.id.tv_coin_counts, item.goldcoin)
        // The icon, text and colour are reset to the unclaimed state on every bind, so a reused
        // holder does not keep a claimed look. Position 0 then gets its trophy icon back.
        helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gift)
        helper.setTextColorRes(R.id.tv_coin_counts, R.color.black)

        if (helper.layoutPosition == 0) {
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_jiangbei)
        }

        // Example: with 15 days, positions 3 and 2 pass their checks and show the opened gift with
        // the claimed text in sign_color. Positions 1 and 0 keep their coin amount in black.
        if (mSignDaysCounts >= 7 && helper.layoutPosition == 3) {
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gift_open)
            helper.setText(R.id.tv_coin_counts, CommonUtils.getString3(R.string.getted))
            helper.setTextColorRes(R.id.tv_coin_counts, R.color.sign_color)
        }

        if (mSignDaysCounts >= 14 && helper.layoutPosition == 2) {
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gift_open)
            helper.setText(R.id.tv_coin_counts, CommonUtils.getString3(R.string.getted))
            helper.setTextColorRes(R.id.tv_coin_counts, R.color.sign_color)
        }

        if (mSignDaysCounts >= 21 && helper.layoutPosition == 1) {
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_gift_open)
            helper.setText(R.id.tv_coin_counts, CommonUtils.getString3(R.string.getted))
            helper.setTextColorRes(R.id.tv_coin_counts, R.color.sign_color)
        }

        // The 30-day slot uses the opened trophy instead of the opened gift.
        if (mSignDaysCounts >= 30 && helper.layoutPosition == 0) {
            helper.setImageResource(R.id.img_gold_coin, R.mipmap.icon_jiangbei_open)
            helper.setText(R.id.tv_coin_counts, CommonUtils.getString3(R.string.getted))
            helper.setTextColorRes(R.id.tv_coin_counts, R.color.sign_color)
        }
    }
}
