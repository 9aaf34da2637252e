/*
 * Binds a list of WithdrawItem entries into selectable withdrawal choice cells and reports taps
 * through SelectedCallback. The adapter hands its callback to each holder when the holder is
 * created, so mCallback must be set before the RecyclerView creates views. A tap runs
 * selectedThis, which sets the item's isSelected flag and redraws only that cell; it never clears
 * the flag on other items or notifies the adapter, so the callback owner has to deselect and
 * refresh the other cells. updateUI reads the item's task and its taskData for money, tip, corner
 * mark, colours and background.
 */
package com.zallario.peanut.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zallario.peanut.R
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.setOnSingleClickListener
import com.zalroro.peanut.videoAd.ad.views.setHidden
import com.zalroro.common.util.CheckUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager

/**
 * @func: 红包RecyclerView适配器
 */
class WithdrawPopLayoutAdapter : RecyclerView.Adapter<WithdrawPopLayoutAdapter.WithDrawViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must request a refresh
     * itself.
     */
    var mList: List<WithdrawItem> = ArrayList()
    /**
     * Copied into a holder only in onCreateViewHolder, so changing it later does not reach holders
     * that already exist.
     */
    var mCallback: SelectedCallback? = null

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: WithDrawViewHolder, position: Int) {
        holder.updateUI(mList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithDrawViewHolder {
        // 通过LayoutInflater加载XML布局
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.withdraw_content_selection_view, parent, false)
        return WithDrawViewHolder(view).apply {
            mCallback = this@WithdrawPopLayoutAdapter.mCallback
        }
    }

    class WithDrawViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Item last bound by updateUI; while it is still null, taps are ignored.
         */
        private var mItem: WithdrawItem? = null

        private val mBackground = item.findViewById<View?>(R.id.choiceBackground)
        private val mSelectionView = item.findViewById<View?>(R.id.selectionIcon)
        private val mMoneyTextView = item.findViewById<TextView?>(R.id.choiceMoneyTextView)
        private val mTipTextView = item.findViewById<TextView?>(R.id.choiceTipTextView)
        private val mFlagTextView = item.findViewById<TextView?>(R.id.choiceFlagTextView)

        var mCallback: SelectedCallback? = null

        init {
            item.setOnSingleClickListener { selectedThis() }
        }

        private fun selectedThis() {
            val item = mItem ?: return

            // Tapping an item that is already selected does nothing, so onSelectedItem fires once
            // per selection.
            if (item.isSelected) return

            // An item that cannot be withdrawn (greyed by canStart) is reported to the callback but
            // stays unselected.
            if (!item.task.canStart()) {
                // 选中一个不能提现的红包
                mCallback?.onSelectDisableItem(item)
                return
            }

            // The flag is set on the shared WithdrawItem before the callback runs, so the callback
            // already sees the item as selected.
            item.isSelected = true
            mCallback?.onSelectedItem(item)

            updateUI(item)
        }

        fun updateUI(withdrawItem: WithdrawItem) {
            mItem = withdrawItem

            val task = withdrawItem.task
            val redPacketInfo = task.taskData

            // Without a background view there is no context for colours and drawables, so nothing
            // is drawn; mItem is set first, so taps still work.
            val context = mBackground?.context ?: return
            if (CheckUtils.isBadContext(context)) {
                return
            }
            LogUtils.logLong("testContext: $context")

            val isSelected = withdrawItem.isSelected
            // Greying follows canStart(), as selection in selectedThis does.
            val isDisabled = !task.canStart()

            mMoneyTextView?.text = "¥" + redPacketInfo.withdraw_money
            mTipTextView?.text = redPacketInfo.withdrawTip

            mSelectionView?.setHidden(!isSelected)

            // The corner mark is shown only when it is non-empty; TextUtils.isEmpty also treats
            // null as empty.
            val flagTipString = redPacketInfo.corner_mark
            if (TextUtils.isEmpty(flagTipString)) {
                mFlagTextView.setHidden(true)
            } else {
                mFlagTextView.setHidden(false)
                mFlagTextView?.text = flagTipString
            }


            // Example: a startable task with the TASK_ID_MORROW_RED_PACKET id and withdraw_status
            // 0 starts as black and is then recoloured to withdraw_gray_text_color; every other
            // task keeps black or the disable grey.
            var textColor = if (isDisabled) {
                ContextCompat.getColor(context, R.color.withdraw_content_gray_text_disable_color)
            } else {
                ContextCompat.getColor(context, R.color.black)
            }
            if (redPacketInfo.task_id == TaskConfigManager.TASK_ID_MORROW_RED_PACKET) {
                // 22号任务未达到提现状态1时，文字置灰
                if (redPacketInfo.withdraw_status != 1) {
                    textColor = ContextCompat.getColor(context, R.color.withdraw_gray_text_color)
                }
            }

            mMoneyTextView?.setTextColor(textColor)
            mTipTextView?.setTextColor(textColor)

            // 设置背景
            if (isSelected) {
                // Selected is checked before disabled, so an item that arrives already selected
                // shows the selected background even if its task cannot start.
                mBackground?.background = ContextCompat.getDrawable(
                    context,
                    R.mipmap.withdraw_content_choice_selected
                )
            } else if (isDisabled) {
                mBackground?.background = ContextCompat.getDrawable(
                    context,
                    R.mipmap.withdraw_content_choice_disabled
                )
            } else {
                // 普通可选状态
                mBackground?.background = ContextCompat.getDrawable(
                    context, R.mipmap.withdraw_content_choice_normal
                )
            }
        }

    }

    /**
     * onSelectDisableItem receives taps on items whose task cannot start; onSelectedItem receives
     * items that have just been selected.
     */
    interface SelectedCallback {
        fun onSelectDisableItem(item: WithdrawItem)
        fun onSelectedItem(item: WithdrawItem)
    }

}
