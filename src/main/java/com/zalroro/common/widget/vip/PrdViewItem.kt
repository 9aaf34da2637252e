/*
 * Binds one VIP product card in a RecyclerView. updateUI fills the title flag, the period count
 * and the price from a VipCenterData.Product. updateSelect swaps the card background and shows or
 * hides the check mark. VipPrdAdapter calls both on every bind, so a recycled holder does not keep
 * an old product's selection styling.
 */
package com.zalroro.common.widget.vip

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.common.R
import com.zalroro.common.bean.VipCenterData

class PrdViewItem(itemView: View, private val context:Context):RecyclerView.ViewHolder(itemView){

    /**
     * Public so the adapter can attach the tap listener that changes the selection.
     */
    var bg: View = itemView.findViewById(R.id.bg)
    private val flagTextView: TextView = itemView.findViewById(R.id.flagTextView)
    private val dayTextView: TextView = itemView.findViewById(R.id.dayTextView)
    private val moneyTextView: TextView = itemView.findViewById(R.id.moneyTextView)
    private val selectMark: ImageView = itemView.findViewById(R.id.selectMark)


    fun updateSelect(isSelected:Boolean){
        if (isSelected) bg.setBackgroundResource(R.drawable.vip_prd_bg_select)
        else bg.setBackgroundResource(R.drawable.vip_prd_bg_normal)
        selectMark.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    fun updateUI(prd:VipCenterData.Product){
        flagTextView.text = "" + prd.title
        // TextUtils.isEmpty treats null as empty, so the flag is hidden for a null or blank title
        // and the concatenated text is not seen.
        flagTextView.visibility = if (!TextUtils.isEmpty(prd.title)) View.VISIBLE else View.GONE
        // The period count gets a unit character appended, so 30 becomes "30天".
        dayTextView.text = prd.period_one_num.toString() + "天"
        moneyTextView.text = "" + prd.period_one_price
    }
}
