package com.zallario.peanut.receiver

import android.content.Intent
import android.net.Uri
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.activity.SplashActivity
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.mine.AppStart
import com.zallario.peanut.mine.runUntil
import com.zallario.peanut.push.JPushReceiver
import com.zallario.peanut.task.DeepCvrTaskHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What the system and the push service send to an app already set up (from its start). */
@RunWith(RobolectricTestRunner::class)
class OutsideCallersTest {
    private lateinit var start: AppStart

    @Before
    fun setUp() {
        start = AppStart()
    }

    @After
    fun tearDown() {
        start.stop()
    }

    /** Opens the splash from [intent], as the system would, and returns the Intent it opens Home with. */
    private fun splashToHome(intent: Intent): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return start.started(HomeActivity::class.java)
    }

    @Test
    fun packageInstalledReachesTheDeepConversionTask() {
        start.home()
        DeepCvrTaskHandler.mIsInstall = false
        start.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
        runUntil { DeepCvrTaskHandler.mIsInstall }
    }

    @Test
    fun tappedPushOpensSplashWithTheTargetThenHomePlaysItsSeriesAtItsEpisode() {
        start.home()
        // the catalogue's second series, at its second episode (the feed starts with the first)
        val series = """{"series_id":"2","series_type":1,"keypoint_id":202}"""
        start.app.sendBroadcast(Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED).setPackage(start.app.packageName)
            .putExtra(JPushReceiver.EXTRA_EXTRA, """{"type":2,"value":$series}"""))
        val splash = start.started(SplashActivity::class.java)
        val target = TargetActionBean(2, series)
        assertEquals(target, splash.getSerializableExtra(SplashActivity.KEY_TARGET_ACTION))
        val home = splashToHome(splash)
        assertEquals(target, home.getSerializableExtra(SplashActivity.KEY_TARGET_ACTION))
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        val play = Robolectric.buildActivity(VideoPlayActivity::class.java, start.started(VideoPlayActivity::class.java)).setup()
        runUntil { play.get().mCurrentVideoSeriesInfoBean?.video_info?.id == "202" }
        // closed here, so the list's change animation ends with this test, not in the next one
        play.pause().stop().destroy()
    }

    @Test
    fun restartLinkOpensTheSplash() {
        start.home()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("wbl://com.zallario.peanut/wblplash"))
        val resolved = start.app.packageManager.resolveActivity(link, 0)!!
        assertEquals(SplashActivity::class.java.name, resolved.activityInfo.name)
        splashToHome(link.setClassName(start.app, resolved.activityInfo.name))
    }
}
