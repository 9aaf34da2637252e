/*
 * Shows reward history rows with load-more paging. Each LotteryRecordBean supplies a title, a date
 * reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd", and an amount whose sign and colour
 * depend on style.
 */
package com.zallario.peanut.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zallario.peanut.bean.LotteryRecordBean
import com.zalroro.common.util.DateUtils

/**
 * 奖励明细列表
 */
class RewardRecordAdapter(layoutResId: Int = R.layout.item_reward_flowing_water) : BaseQuickAdapter<LotteryRecordBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    /**
     * Creates the load-more module bound to this adapter.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }

    override fun convert(helper: BaseViewHolder, item: LotteryRecordBean) {
        helper.setText(R.id.tv_flowing_water_category, item.title)
        helper.setText(R.id.tv_flowing_water_time, getTime(item.update_time))

        // 1、支出 0、收入
        when (item.style) {
            0 -> {
                val money: String = item.reward_goldcoin
                // A plus sign is added only when one is missing: "50" becomes "+50", "+50" stays
                // as it is, and an empty string is shown empty.
                if (!TextUtils.isEmpty(money) && !money.startsWith("+")) {
                    helper.setText(R.id.tv_flowing_water_amount, "+$money")
                } else {
                    helper.setText(R.id.tv_flowing_water_amount, money)
                }
                helper.setTextColorRes(R.id.tv_flowing_water_amount, R.color.c_71BF00)
            }
            1 -> {
                // Style 1 shows the amount exactly as received, with no sign added, in red.
                helper.setText(R.id.tv_flowing_water_amount, item.reward_goldcoin)
                helper.setTextColorRes(R.id.tv_flowing_water_amount, R.color.c_BF0000)
            }
            else -> {
                // Any other style value shows the raw amount in black.
                helper.setText(R.id.tv_flowing_water_amount, item.reward_goldcoin)
                helper.setTextColorRes(R.id.tv_flowing_water_amount, R.color.black)
            }
        }
    }

    /**
     * The date is parsed with the first pattern and written with the second, so the time of day is
     * dropped.
     */
    private fun getTime(time: String) = DateUtils.convertDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd")
}
