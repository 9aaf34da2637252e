package com.zallario.ui.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zallario.ui.R

/**
 * Scrollable row of text tabs bound to a ViewPager: a tab click shows its page, a page change
 * selects its tab, and a bar under the selected tab follows the pager.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val tabsContainer = LinearLayout(context)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textSelectColor: Int
    private val textUnselectColor: Int
    private val textSize: Float
    private val tabPadding: Int
    private val indicatorHeight: Int
    private val indicatorWidth: Int
    private var viewPager: ViewPager? = null
    private var pageOffset = 0f
    private var selected = 0

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout)
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.WHITE)
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xAAFFFFFF.toInt())
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 16 * resources.displayMetrics.scaledDensity)
        tabPadding = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_tab_padding, (12 * density).toInt())
        indicatorPaint.color = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.WHITE)
        indicatorHeight = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_height, (2 * density).toInt())
        indicatorWidth = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tl_indicator_width, (16 * density).toInt())
        a.recycle()
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        setWillNotDraw(false)
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** Index of the selected tab; setting it shows that page. */
    var currentTab: Int
        get() = selected
        set(value) {
            selected = value
            viewPager?.currentItem = value
            updateTabs()
        }

    fun setViewPager(vp: ViewPager, titles: Array<String>) {
        viewPager = vp
        tabsContainer.removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            tab.setPadding(tabPadding, 0, tabPadding, 0)
            tab.setOnClickListener { currentTab = index }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                selected = position
                pageOffset = positionOffset
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                selected = position
                updateTabs()
            }
        })
        selected = vp.currentItem
        updateTabs()
    }

    fun getTitleView(index: Int): TextView = tabsContainer.getChildAt(index) as TextView

    private fun updateTabs() {
        for (i in 0 until tabsContainer.childCount) {
            (tabsContainer.getChildAt(i) as TextView).setTextColor(if (i == selected) textSelectColor else textUnselectColor)
        }
        val tab = tabsContainer.getChildAt(selected) ?: return
        post { smoothScrollTo(tab.left - (width - tab.width) / 2, 0) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsContainer.getChildAt(selected) ?: return
        var center = (tab.left + tab.right) / 2f
        val next = tabsContainer.getChildAt(selected + 1)
        if (next != null && pageOffset > 0f) {
            center += ((next.left + next.right) / 2f - center) * pageOffset
        }
        canvas.drawRect(center - indicatorWidth / 2f, (height - indicatorHeight).toFloat(),
            center + indicatorWidth / 2f, height.toFloat(), indicatorPaint)
    }
}
