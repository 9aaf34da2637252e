/*
 * A quantity stepper: it inflates amount_layout, shows a count in a TextView, and changes the
 * count by one with reduce and add image buttons. The count starts at 1 and the cap (storage) at
 * 99999. Clicks keep the count between 1 and the cap, then report to an optional listener:
 * onReduce or onAdd after a step, and showNoStockMsg when the cap is 0 or has been reached.
 * onAmountChange follows every click except one made while the cap is 0. setAmount, clearAmount
 * and setGoodsStorage change the state without notifying the listener.
 */
package com.zallario.ui.amount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallario.ui.R

class AmountView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr),
        View.OnClickListener {

    private val etAmount: TextView
    private val btnReduce: ImageView
    private val btnAdd: ImageView

    private var mListener: OnAmountChangeListener? = null
    private var goodsAmount = 1
    /**
     * The cap for add. When it is 0, add returns before onAmountChange is called.
     */
    private var storage = 99999

    init {
        LayoutInflater.from(context).inflate(R.layout.amount_layout, this)

        etAmount = findViewById(R.id.etAmount)
        btnReduce = findViewById(R.id.iv_reduce)
        btnAdd = findViewById(R.id.iv_add)

        btnReduce.setOnClickListener(this)
        btnAdd.setOnClickListener(this)
    }

    fun setOnAmountChangeListener(onAmountChangeListener: OnAmountChangeListener?) {
        mListener = onAmountChangeListener
    }

    fun setGoodsStorage(storage: Int) {
        this.storage = storage
    }

    /**
     * Values below 1 are ignored. The new value is not compared with storage.
     */
    fun setAmount(amount: Int) {
        if (amount < 1) return

        goodsAmount = amount
        etAmount.text = amount.toString()
    }

    /**
     * With storage 3 and amount 3, add calls showNoStockMsg, keeps 3, then reports
     * onAmountChange(this, 3, 3). Reduce at amount 1 changes nothing but still reports
     * onAmountChange.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_reduce -> if (goodsAmount > 1) {
                goodsAmount--

                etAmount.text = "" + goodsAmount
                if (mListener != null) {
                    mListener!!.onReduce(this, goodsAmount, this.storage)
                }
            }
            R.id.iv_add -> {
                if (storage == 0) {
                    if (mListener != null) {
                        mListener!!.showNoStockMsg()
                    }
                    return
                }
                if (goodsAmount < storage) {
                    goodsAmount++
                    etAmount.text = "" + goodsAmount
                    if (mListener != null) {
                        mListener!!.onAdd(this, goodsAmount, storage)
                    }
                } else {
                    if (mListener != null) {
                        mListener!!.showNoStockMsg()
                    }
                }
            }
        }
        etAmount.clearFocus()
        if (mListener != null) {
            mListener!!.onAmountChange(this, goodsAmount, storage)
        }
    }

    fun clearAmount() {
        goodsAmount = 1
        etAmount.text = "" + goodsAmount
    }

    fun getAmount(): Int {
        return goodsAmount
    }

    /**
     * Both buttons switch together. Disabled views receive no clicks, so onClick and the listener
     * stay silent.
     */
    fun setClickEnable(clickEnable: Boolean) {
        btnAdd.isEnabled = clickEnable
        btnReduce.isEnabled = clickEnable
    }


    interface OnAmountChangeListener {
        fun onAmountChange(view: View, amount: Int,maxAmount:Int)
        fun onReduce(view: View,amount: Int,maxAmount:Int)
        fun onAdd(view: View, amount: Int,maxAmount:Int)

        fun showNoStockMsg()
    }

}
