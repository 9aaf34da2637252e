package com.zallario.peanut.feed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.R
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.activity.MineCenterActivity
import com.zallario.peanut.activity.SearchVideoActivity
import com.zallario.peanut.activity.SelectGenderActivity
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.activity.VideoCategoryListActivity
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.dialog.AppUpdateDialog
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.bean.PlaySpeedBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.fragment.ShowSpeedAction
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.http.VideoHttpApi
import com.zallario.peanut.popup.SignPop
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the feed does while the user watches. */
class FeedWatchTest : FeedTestBase() {

    private fun VideoPlayFragment.pager() = requireView().findViewById<ViewPager2>(R.id.vp_list)

    private fun VideoPlayFragment.field(name: String): Any? =
        VideoPlayFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun VideoPlayFragment.actions() = field("mVideoActionCallBack") as VideoActionCallBack

    @Test
    fun feedFillsFromTheServerAndSwipingToTheEndLoadsMore() {
        val feed = openFeed()
        assertTrue(feed.items().first() is VideoSeriesInfoBean)
        val n = feed.items().size
        feed.pager().currentItem = n - 1
        runUntil { feed.items().size > n }
    }

    @Test
    fun theVideoLeftUnfinishedComesFirstOnTheNextStartSixSecondsBack() {
        val watched = openFeed().items()[1] as VideoSeriesInfoBean
        // what the feed's onPause stores for a video watched long enough
        PlaySeriesDataSource.instance(null)!!.saveAllQueue(watched, 20_000)
        PlaySeriesDataSource.clear()
        val first = openFeed().items().first() as VideoSeriesInfoBean
        assertEquals(watched.id, first.id)
        assertEquals(14_000L, first.video_info!!.init_play_time)
    }

    @Test
    fun leavingAVideoReportsItToTheHistory() {
        val feed = openFeed()
        val first = feed.items().first() as VideoSeriesInfoBean
        // history is reported for a video watched past its 3 s countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        feed.pager().currentItem = 1
        runUntil { runBlocking { AppRepository().fetchVideoHistoryList(0).first() }.any { it.id == first.id } }
    }

    @Test
    fun theNextVideosKeypointIsTakenWhenTheConfigGivesNoDepthThresholds() {
        val feed = openFeed()
        val keypoint = VideoPlayFragment::class.java.getDeclaredField("currentKeypoint").apply { isAccessible = true }
        runUntil { keypoint.get(feed) != null }
        // a config with no depth thresholds: the keypoint change counts from 0
        TaskConfigManager.appConfig!!.r_total_playtime_depth_judgement = emptyList()
        val next = feed.items()[1] as VideoSeriesInfoBean
        feed.pager().currentItem = 1
        runUntil { (keypoint.get(feed) as KeyPointBean?)?.id == next.rec_keypoint?.id }
    }

    @Test
    fun aViewingReportReloadsTheFeedOnlyWhenTheServerSaysSo() {
        val feed = openFeed()
        // The clock stands still: played on to its keypoint's interest time, the video would have the
        // app queue related series next, the stand-in's led by this very one, a repeat the feed drops.
        clockStep = Duration.ZERO
        val series = feed.mCurrentVideoSeriesInfoBean!!
        val report = VideoPlayFragment::class.java.getDeclaredMethod("reportStoryEvent", VideoSeriesInfoBean::class.java)
            .apply { isAccessible = true }
        val n = feed.items().size
        // the answer is taken in when its is_in_vulgar_limit (false) replaces this one
        TaskConfigManager.appConfig!!.is_in_vulgar_limit = true
        report.invoke(feed, series)
        runUntil { TaskConfigManager.appConfig?.is_in_vulgar_limit == false }
        assertEquals(n, feed.items().size)
        // 不感兴趣 on this series makes the feed the client holds stale
        var sent = false
        object : VideoHttpApi() {
            override fun initData(string: String?) { sent = true }
            override fun initFailure() {}
        }.useRreport("1", "不感兴趣", series.id, series.rec_keypoint?.id, series.video_info!!.id, "0")
        runUntil { sent }
        report.invoke(feed, series)
        runUntil { feed.items().size > n }
    }

    @Test
    fun remoteConfigAndProfileAreTakenIn() {
        val feed = openFeed()
        runUntil { !PrefsUtil.getString2("APP_CONFIG").isNullOrEmpty() && feed.field("mUserInfo") != null }
        assertEquals(3, PrefsUtil.getInt("SHOW_LOGO_TIME"))
        assertEquals(0, (feed.field("mUserInfo") as UserInfoBean.UserInfo).op_user)
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() {
        server.publish("1.4.7", 2024122003, "PK-update".toByteArray())
        // the config answers well within the sign-in slot's 5 s, as on a phone: the clock keeps pace
        clockStep = Duration.ofMillis(20)
        val feed = openFeed()
        // the daily sign-in task may fire within that slot (a video playing): its pop goes first, the user closes it
        val signPop = PlayPopManager::class.java.getDeclaredField("mSignPop").apply { isAccessible = true }
        runUntil {
            (signPop.get(feed.mPopManager) as SignPop.Builder?)?.takeIf { it.isShowing }?.dismiss()
            ShadowDialog.getLatestDialog() is AppUpdateDialog
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        val install = shadowOf(feed.requireActivity().application)
        runUntil { install.peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
    }

    @Test
    fun aChosenSpeedHoldsAndFastPlayRunsAtThreeTimesThenFallsBackToIt() {
        val feed = openFeed()
        runUntil { feed.mVideoView != null }
        // the speed pop's choice, then a long press
        ShowSpeedAction(feed).invoke(PlaySpeedBean(speed_name = 1.5f))
        assertEquals(1.5f, feed.mVideoView!!.speed)
        feed.actions().onFastPlay(true)
        assertEquals(3f, feed.mVideoView!!.speed)
        feed.actions().onFastPlay(false)
        assertEquals(1.5f, feed.mVideoView!!.speed)
    }

    @Test
    fun switchingToStandardDefinitionPlaysItsAddress() {
        val feed = openFeed()
        runUntil { feed.mVideoView != null }
        feed.changeVideoResolution(ResolutionBean(feed.getString(R.string.bq), ""))
        val url = VideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(feed.mVideoView) as String
        assertEquals(feed.mCurrentVideoSeriesInfoBean!!.video_info!!.video_url_low, url)
    }

    @Test
    fun anUpwardDragOnTheRightRaisesTheVolumeUnlessTheScreenIsLocked() {
        val feed = openFeed()
        runUntil { feed.field("mVideoController") != null }
        val controller = feed.field("mVideoController") as StandardVideoController
        val audio = feed.requireContext().getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        val drag = {
            val x = controller.width * 0.8f
            val y = controller.height * 0.8f
            controller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            controller.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y * 0.6f, 0))
            controller.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y * 0.3f, 0))
            controller.onTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, y * 0.3f, 0))
        }
        controller.setLocked(true)
        drag()
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        controller.setLocked(false)
        drag()
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 1)
    }

    @Test
    fun theFullScreenButtonTurnsToLandscapeAndBack() {
        val feed = openFeed()
        feed.actions().fullScreenPlay()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, feed.requireActivity().requestedOrientation)
        feed.actions().fullScreenPlay()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, feed.requireActivity().requestedOrientation)
    }

    @Test
    fun theFeedsButtonsOpenSearchHistoryMineCentreLibraryAndTheLauncher() {
        val feed = openFeed()
        val home = shadowOf(feed.requireActivity())
        feed.actions().goSearch()
        assertEquals(SearchVideoActivity::class.java.name, home.nextStartedActivity.component!!.className)
        feed.actions().goHistory()
        assertEquals(FavoriteActivity::class.java.name, home.nextStartedActivity.component!!.className)
        feed.actions().openMineCenter()
        assertEquals(MineCenterActivity::class.java.name, home.nextStartedActivity.component!!.className)
        feed.actions().openVideoList()
        assertEquals(VideoCategoryListActivity::class.java.name, home.nextStartedActivity.component!!.className)
        feed.actions().quitApp()
        assertTrue(home.nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun backTwiceQuits() {
        val feed = openFeed()
        feed.requireActivity().onBackPressed()
        assertTrue(!feed.requireActivity().isFinishing)
        feed.requireActivity().onBackPressed()
        assertTrue(feed.requireActivity().isFinishing)
    }

    @Test
    fun notificationPromptWhenNotificationsAreOff() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        openFeed()
        runUntil { ShadowDialog.getLatestDialog() is NotificationPermissionSettingDialog }
    }

    @Test
    fun genderPromptOnceInLandscapeOnTheSecondVideo() {
        val feed = openFeed()
        feed.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        runUntil { feed.field("mUserInfo") != null }
        feed.pager().currentItem = 1
        val home = shadowOf(feed.requireActivity())
        runUntil { home.peekNextStartedActivity()?.component?.className == SelectGenderActivity::class.java.name }
        assertTrue(PrefsUtil.getBoolean2("is_show_gender_select"))
    }

    @Test
    fun aLinkedSeriesIsPlayedAtTheCurrentPosition() {
        val feed = openFeed()
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VideoPlayFragment.start(from, seriesId = "3")
        val link = shadowOf(from).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, link.component?.className)
        feed.onNewIntent(link)
        runUntil { (feed.items()[0] as? VideoSeriesInfoBean)?.id == "3" }
    }

    @Test
    fun theFeedScreenOpenedAfterTheGenderChoiceGoesOnWithTheHomeFeedsQueue() {
        openFeed()
        val play = Robolectric.buildActivity(VideoPlayActivity::class.java).setup().get()
        val list = VideoPlayActivity::class.java.getDeclaredField("mVideoList").apply { isAccessible = true }
        runUntil { (list.get(play) as List<*>).isNotEmpty() }
        assertTrue((list.get(play) as List<*>).first() is VideoSeriesInfoBean)
    }
}
