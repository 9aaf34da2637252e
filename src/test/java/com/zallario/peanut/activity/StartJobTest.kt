package com.zallario.peanut.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zallario.peanut.R
import com.zallario.peanut.mine.runUntil
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.mine.AppStart
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.PrefsUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start job against the backend stand-in: AppApplication (from the manifest), then the
 * launcher SplashActivity, to HomeActivity with its three tabs.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppStart.host(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.stop()
        // AppApplication starts Koin once per process; each test gets a fresh Application
        stopKoin()
    }

    /** Launches the splash as the launcher does and returns the Intent it opens Home with. */
    private fun launch(agree: Boolean): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        if (agree) {
            runUntil { ShadowDialog.getLatestDialog() is PrivacyAgreementDialog }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        } else {
            assertFalse((ShadowDialog.getLatestDialog() as? PrivacyAgreementDialog)?.isShowing == true)
        }
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    /** Opens Home from [intent] and checks it shows its three tabs. */
    private fun assertHomeShown(intent: Intent) {
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertEquals(3, home.findViewById<BottomNavigationView>(R.id.nav_view).menu.size())
        assertEquals(3, home.findViewById<ViewPager2>(R.id.viewPager2).adapter!!.itemCount)
    }

    @Test
    fun firstLaunchAgreesRegistersAndOpensHome() {
        val home = launch(agree = true)
        assertTrue(PrefsUtil.getBoolean2("SHOW_AGREMENT"))
        runUntil { !UserManager2.getInstance().uid.isNullOrEmpty() }
        assertHomeShown(home)
    }

    @Test
    fun theNotificationPromptWaitsForALaterLaunch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val first = launch(agree = true)
        runUntil { !UserManager2.getInstance().uid.isNullOrEmpty() }
        val home = Robolectric.buildActivity(HomeActivity::class.java, first).setup()
        val prompted = { ShadowDialog.getLatestDialog() is NotificationPermissionSettingDialog }
        // the prompt's turn passes without it (the coin task's comes next)
        runUntil(30) { prompted() || BusinessPriorityManager.checkBusinessCanExecute(BusinessType.COIN_TASK) }
        assertFalse(prompted())
        home.pause().stop().destroy()
        Robolectric.buildActivity(HomeActivity::class.java, launch(agree = false)).setup()
        runUntil(30) { prompted() }
    }

    @Test
    fun laterLaunchSkipsTheDialogAndAsksForTheSplashAdWhichNothingFills() {
        launch(agree = true)
        runUntil { !UserManager2.getInstance().uid.isNullOrEmpty() }
        // what the splash reports of its ad (the analytics event of a failed load)
        val splashFailures = mutableListOf<JSONObject>()
        SensorsDataAPI.sharedInstance().setTrackEventCallBack { event, properties ->
            if (event == "VideoSplashAdLoadFailed") synchronized(splashFailures) { splashFailures += properties }
            true
        }
        assertHomeShown(launch(agree = false))
        runUntil { synchronized(splashFailures) { splashFailures.isNotEmpty() } }
        // the server's splash slot, its network set up with the app id the init handshake named: no fill
        assertEquals("903", splashFailures[0].getString("ad_slotId"))
        assertEquals("csj no fill", splashFailures[0].getString("error_msg"))
    }
}
