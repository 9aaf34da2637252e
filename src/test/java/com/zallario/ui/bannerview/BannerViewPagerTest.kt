package com.zallario.ui.bannerview

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zhpan.indicator.IndicatorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerViewPagerTest {

    private class TextAdapter : BaseBannerAdapter<String>() {
        override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1

        override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
            holder.findViewById<TextView>(android.R.id.text1).text = data
        }
    }

    @Test
    fun autoPlayPagesAroundTheLoopAndReportsTheDataPositionToCallbackAndIndicator() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val banner = BannerViewPager<String>(context)
        val indicator = IndicatorView(context)
        banner.setIndicatorView(indicator)
        val reported = mutableListOf<Int>()
        banner.registerCustomPageChangeCallback { position, _ -> reported.add(position) }
        banner.setAdapter(TextAdapter()).setInterval(1000).create(listOf("a", "b", "c"))
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        banner.measure(spec, spec)
        banner.layout(0, 0, 300, 300)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))

        assertEquals(listOf(0, 1, 2, 0, 1), reported)
        assertEquals(1, banner.currentItem)
        assertEquals(3, indicator.pageSize)
        assertEquals(1, indicator.currentPosition)
    }
}
