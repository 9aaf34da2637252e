package com.zallario.peanut.feed

import android.app.NotificationManager
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.music.MusicCallbacks
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.Song
import com.zallario.ui.bannerview.BannerViewPager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** C16, C17 and C21 (issue [feed-media]). */
class FeedMediaTest : FeedTestBase() {

    private fun VideoPlayFragment.field(name: String): Any? =
        VideoPlayFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Swipes on until the feed holds a photo album, then to it. */
    private fun VideoPlayFragment.swipeToAlbum() {
        val pager = requireView().findViewById<ViewPager2>(R.id.vp_list)
        runUntil {
            pager.currentItem = items().size - 1
            items().any { (it as? VideoSeriesInfoBean)?.isPhotoMusic() == true }
        }
        pager.currentItem = items().indexOfFirst { (it as? VideoSeriesInfoBean)?.isPhotoMusic() == true }
        runUntil { field("mPhotoBannerView") != null }
    }

    @Test
    fun albumShowsItsPhotosPlaysItsMusicNotifiesInTheBackgroundAndPausesWithThePage() {
        val feed = openFeed()
        val player = feed.field("mPlayer") as PlaybackService
        val playing = mutableListOf<Boolean>()
        player.addPlayStatusListener(object : MusicCallbacks.PlayStatusListener {
            override fun onPlayStatusChanged(isPlaying: Boolean) { playing += isPlaying }
            override fun onComplete(s: Song?) {}
            override fun onSwitchLast(s: Song?) {}
            override fun onSwitchNext(s: Song?) {}
        })
        feed.swipeToAlbum()
        assertEquals(3, (feed.field("mPhotoBannerView") as BannerViewPager<*>).data.size)
        runUntil { true in playing }

        EventBus.getDefault().post(AppBackEvent(true))
        val nm = feed.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(nm).size())
        EventBus.getDefault().post(AppBackEvent(false))
        assertEquals(0, shadowOf(nm).size())

        feed.onPause()
        assertFalse(player.isPlaying())
        feed.onResume()
        runUntil { playing.count { it } == 2 }
    }
}
