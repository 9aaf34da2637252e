package com.zallario.peanut.feed

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.NotificationManager
import android.widget.TextView
import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.AppApplication
import com.zallario.peanut.R
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zalroro.peanut.videoAd.manager.PauseAdManager
import com.zalroro.peanut.videoAd.http.AD_POSITION_PORTRAIT_VIDEO
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.helper.PlayPopManager
import com.tbruyelle.rxpermissions3.RxPermissionsFragment
import com.zallario.peanut.music.MusicCallbacks
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.Song
import com.zallario.ui.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The feed's photo albums (shown, with music, saved to the gallery) and its ad slot. */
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

        // Home stopped: the system keeps the process, cached, and the page's music paused
        val app = feed.requireContext().applicationContext
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply { importance = IMPORTANCE_CACHED }))
        home!!.pause().stop()
        assertFalse(player.isPlaying())
        val nm = app.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(nm).allNotifications.single().contentView.apply(app, null)
        fun text(id: Int) = shown.findViewById<TextView>(id).text.toString()
        assertEquals("山间四季", text(R.id.tv_video_title))
        assertEquals("00:09", text(R.id.tv_total_time)) // three photos, 3 s each
        assertTrue(text(R.id.tv_play_time) in listOf("00:00", "00:03", "00:06"))

        home!!.start().resume()
        assertEquals(0, shadowOf(nm).size())
        runUntil { playing.count { it } == 2 }
    }

    @Test
    fun pagesThatGoLeaveNoListenersOnTheMusicServiceThatOutlivesThem() {
        val feed = openFeed()
        val player = feed.field("mPlayer") as PlaybackService
        fun listeners(name: String) = PlaybackService::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(player) as List<*>
        // a feed screen over home binds the same service and goes again
        val play = Robolectric.buildActivity(VideoPlayActivity::class.java).setup()
        runUntil { listeners("mPlayStatusListeners").isNotEmpty() }
        play.pause().stop().destroy()
        assertTrue(listeners("mPlayStatusListeners").isEmpty())
        assertTrue(listeners("mPauseListeners").isEmpty())
        // home's album item hears the player while it shows, and lets it go when home goes
        feed.swipeToAlbum()
        runUntil { listeners("mStateListeners").isNotEmpty() }
        home!!.pause().stop().destroy()
        assertTrue(listeners("mStateListeners").isEmpty())
    }

    @Test
    fun savingAlbumPhotosExplainsThePermissionDownloadsThemAndWritesThemToTheGallery() {
        val feed = openFeed()
        feed.swipeToAlbum()
        VideoPlayFragment::class.java.getDeclaredMethod("showPhotoDownloadBottomPop").apply { isAccessible = true }.invoke(feed)
        val pop = (feed.field("mPopManager") as PlayPopManager).mPhotoDownloadBottomPop!!
        pop.findViewById<View>(R.id.cb_all).performClick()
        pop.findViewById<View>(R.id.ll_save_content).performClick()
        assertTrue((feed.field("mStoragePermissionDesDialog") as StoragePermissionDesDialog).isShowing)

        // The system grants what the explanation's request asked for.
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        runUntil { feed.childFragmentManager.findFragmentByTag("RxPermissions") != null }
        shadowOf(feed.requireActivity().application).grantPermissions(*storage)
        (feed.childFragmentManager.findFragmentByTag("RxPermissions") as RxPermissionsFragment)
            .onRequestPermissionsResult(42, storage, intArrayOf(0, 0))

        val resolver = shadowOf(feed.requireContext().contentResolver)
        val saved = { resolver.insertStatements.filter { it.uri.authority == MediaStore.AUTHORITY } }
        runUntil { saved().size == 3 }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved()[0].uri)
        assertEquals(listOf("cover1.jpg", "cover2.jpg", "cover3.jpg"),
            saved().map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }.sorted())
    }

    @Test
    fun feedAdSlotComesFromTheServerAnUnfilledAdLeavesNoCellAndTheInstallReceiverListens() {
        val pauseAdFailTime = PauseAdManager::class.java.getDeclaredField("lastFailTime").apply { isAccessible = true }
        pauseAdFailTime.setLong(PauseAdManager, 0L)
        val feed = openFeed()
        feed.loopVideo()
        AppApplication.initWblAd()
        runUntil { AdManager.getAdBean(AD_POSITION_PORTRAIT_VIDEO) != null }
        fun feedAds(name: String) = FeedAdManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(FeedAdManager)
        // After feed_ad_interval seconds of watching a feed ad is asked for; nothing fills.
        runUntil { feedAds("lastLoadWatchTime") as Long > 0 && feedAds("isLoading") == false }
        assertTrue(feed.items().none { it is IVideoFeedAdItem })
        // the pause ad, kept loaded by the timer loop from its own slot, is unfilled too and waits to retry
        runUntil { pauseAdFailTime.getLong(PauseAdManager) > 0 }

        val receivers = shadowOf(feed.requireActivity().application).registeredReceivers
        assertTrue(receivers.any { it.broadcastReceiver is AppInstallReceiver && it.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED) })
    }
}
