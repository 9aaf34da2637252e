/*
 * Shows VIP products as single-selection cards. selectIndex marks the chosen product, and each
 * bind styles a PrdViewItem from it. A tap moves the selection, rebinds the old and new positions
 * and reports the product through Callback. currentPrd reads the selection and is null when the
 * list is empty.
 */
package com.zalroro.common.widget.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.common.R
import com.zalroro.common.bean.VipCenterData
import com.zalroro.common.util.dp

class VipPrdAdapter(private val context:Context, private val isPortrait: Boolean):RecyclerView.Adapter<PrdViewItem>(){

    var list = mutableListOf<VipCenterData.Product>()
    var callback:Callback ?= null
    /**
     * currentPrd indexes list with this value directly, so it must be a valid index whenever the
     * list is non-empty.
     */
    var selectIndex = 0
    val currentPrd get() = if (list.isEmpty())null else list[selectIndex]

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PrdViewItem, position: Int) {
        holder.updateUI(list[position])
        holder.updateSelect(position == selectIndex)
        // Uses the position captured at bind time; with 0 selected, tapping position 2 sets
        // selectIndex to 2 and rebinds items 0 and 2.
        holder.bg.setOnClickListener {
            val old = selectIndex
            selectIndex = position
            notifyItemChanged(old)
            notifyItemChanged(position)
            callback?.onSelectedPrdChanged(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrdViewItem {
        val view = LayoutInflater.from(context).inflate(R.layout.vip_prd,null).also {
            // Inflated without a parent, so the size is set here: 93×116 dp in portrait and 116×68
            // dp in landscape.
            it.layoutParams = if (isPortrait) FrameLayout.LayoutParams(93.dp,116.dp) else FrameLayout.LayoutParams(116.dp,68.dp)
        }
        return PrdViewItem(view, context)
    }

    interface Callback{
        fun onSelectedPrdChanged(prd:VipCenterData.Product)
    }
}
