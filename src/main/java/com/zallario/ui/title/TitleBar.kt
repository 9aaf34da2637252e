package com.zallario.ui.title

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zallario.ui.R

/**
 * A title bar: back button on the left (its mark, and its word when given), title in the middle,
 * optional text on the right. Clicks go to the [OnTitleBarListener].
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftView: TextView = TextView(context)
    private val titleView: TextView = TextView(context)
    private val rightView: TextView = TextView(context)

    private var listener: OnTitleBarListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val padding = (12 * resources.displayMetrics.density).toInt()
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        val titleColor = a.getColor(R.styleable.TitleBar_bar_titleColor, Color.BLACK)

        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getResourceId(R.styleable.TitleBar_bar_leftIcon,
            androidx.appcompat.R.drawable.abc_ic_ab_back_material), 0, 0, 0)
        leftView.text = a.getString(R.styleable.TitleBar_bar_leftTitle)
        leftView.setTextColor(titleColor)
        leftView.gravity = Gravity.CENTER_VERTICAL
        leftView.setPadding(padding, 0, padding, 0)
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.text = a.getString(R.styleable.TitleBar_bar_title)
        titleView.setTextColor(titleColor)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.setSingleLine()
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        rightView.text = a.getString(R.styleable.TitleBar_bar_rightTitle)
        rightView.setTextColor(titleColor)
        rightView.gravity = Gravity.CENTER
        rightView.setPadding(padding, 0, padding, 0)
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
        a.recycle()

        leftView.setOnClickListener { listener?.onLeftClick(it) }
        titleView.setOnClickListener { listener?.onTitleClick(it) }
        rightView.setOnClickListener { listener?.onRightClick(it) }
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener?) {
        this.listener = listener
    }
}
