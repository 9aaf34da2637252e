package com.zallario.peanut.feed

import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import org.junit.Assert.assertTrue
import org.junit.Test

/** C1 and the feed's other watch jobs (issue [feed-watch]). */
class FeedWatchTest : FeedTestBase() {

    @Test
    fun feedFillsFromTheServerAndSwipingToTheEndLoadsMore() {
        val feed = openFeed()
        assertTrue(feed.items().first() is VideoSeriesInfoBean)
        val n = feed.items().size
        feed.requireView().findViewById<ViewPager2>(R.id.vp_list).currentItem = n - 1
        runUntil { feed.items().size > n }
    }
}
