package com.zallario.peanut.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zallario.peanut.R
import com.zallario.peanut.activity.DebugActivity
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.MineCenterActivity
import com.zallario.peanut.activity.SelectGenderActivity
import com.zallario.peanut.activity.SettingActivity
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.dialog.WechatLoginDialog
import com.zallario.peanut.event.LogoutEvent
import com.zallario.peanut.fragment.MessageListFragment
import com.zallario.peanut.fragment.MineFragment
import com.zallario.peanut.fragment.SettingFragment
import com.zallario.peanut.fragment.VideoCollectFragment
import com.zallario.peanut.fragment.VideoHistoryFragment
import com.zallario.peanut.fragment.VideoPublishFragment
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.web.WebActivity
import com.zalroro.common.widget.SimpleDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Mine tab, the profile centre, settings and the debug page from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private lateinit var start: AppStart
    private val logouts = mutableListOf<LogoutEvent>()

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        logouts.add(event)
    }

    @Before
    fun setUp() {
        start = AppStart()
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        start.stop()
    }

    /** Home's 我的 tab once the profile from `userprofile` is shown. */
    private fun mineTab(): View {
        val home = start.home()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_notifications
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        runUntil { mine.findViewById<TextView>(R.id.tv_money).text.toString() == "0.00元" }
        return mine
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun mineTabShowsProfileAndBalance() {
        val mine = mineTab()
        assertEquals("未登录", text(mine, R.id.tv_name))
    }

    @Test
    fun mineTabWeChatLoginEndsWithTheAuthResponse() {
        val mine = mineTab()
        mine.findViewById<View>(R.id.ll_person_head).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WechatLoginDialog
        if (dialog.findViewById<View>(R.id.selectedMark).visibility != View.VISIBLE) {
            dialog.findViewById<View>(R.id.agreeLicenseContainer).performClick()
        }
        dialog.findViewById<View>(R.id.gotoLogin).performClick()
        assertTrue(!dialog.isShowing)
        start.weChatAllows("auth-code")
        runUntil { text(mine, R.id.tv_name) == "微信用户" + UserManager2.getInstance().uid }
    }

    @Test
    fun mineTabEntriesOpenHistoryFollowsAndSettings() {
        val mine = mineTab()
        mine.findViewById<View>(R.id.ll_history_content).performClick()
        assertEquals(1, start.started(FavoriteActivity::class.java).getIntExtra(FavoriteActivity.KEY_SELECT_INDEX, -1))
        mine.findViewById<View>(R.id.ll_collect_content).performClick()
        assertEquals(0, start.started(FavoriteActivity::class.java).getIntExtra(FavoriteActivity.KEY_SELECT_INDEX, -1))
        mine.findViewById<View>(R.id.ll_setting_content).performClick()
        start.started(SettingActivity::class.java)
    }

    @Test
    fun mineTabFiveTapsOpenTheDebugPage() {
        val mine = mineTab()
        repeat(5) { mine.findViewById<View>(R.id.zx_top_time_net).performClick() }
        start.started(DebugActivity::class.java)
    }

    @Test
    fun profileCentreShowsProfileAndTabs() {
        start.home()
        val centre = Robolectric.buildActivity(MineCenterActivity::class.java).setup().get()
        runUntil { text(centre.window.decorView, R.id.tv_money) == "0.00元" }
        val tabs = mapOf(R.id.ll_history_content to VideoHistoryFragment::class.java, R.id.ll_collect_content to VideoCollectFragment::class.java,
            R.id.ll_message_content to MessageListFragment::class.java, R.id.ll_setting_content to SettingFragment::class.java,
            R.id.ll_publish_content to VideoPublishFragment::class.java)
        for ((tab, type) in tabs) {
            centre.findViewById<View>(tab).performClick()
            runUntil { centre.supportFragmentManager.fragments.any { type.isInstance(it) && (it as Fragment).isVisible } }
        }
        // my uploads (listuservideosubmitinfo): the user has none, so the list shows its empty page
        val uploads = centre.supportFragmentManager.fragments.filterIsInstance<VideoPublishFragment>().single().requireView()
        runUntil { uploads.findViewById<View>(R.id.tv_empty)?.isShown == true }
    }

    @Test
    fun profileCentreRecreatedOnAnotherTabShowsTheHistoryTabAlone() {
        start.home()
        val controller = Robolectric.buildActivity(MineCenterActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_collect_content).performClick()
        runUntil { controller.get().supportFragmentManager.fragments.any { it is VideoCollectFragment && it.isVisible } }
        val centre = controller.recreate().get()
        runUntil { centre.supportFragmentManager.fragments.any { it is VideoHistoryFragment && it.isVisible } }
        assertEquals(listOf(VideoHistoryFragment::class.java), centre.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
    }

    /** Settings as the 我的 tab's entry opens it, once signed in with WeChat (so log-out shows). */
    private fun settings(mine: View = mineTab()): SettingActivity {
        start.weChatAllows("auth-code")
        runUntil { UserManager.getUserInfo()?.wx_logined == 1 }
        mine.findViewById<View>(R.id.ll_setting_content).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, start.started(SettingActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_logout).visibility)
        return settings
    }

    @Test
    fun settingsAgreementsOpenInWebActivity() {
        val settings = settings()
        for ((row, page) in listOf(R.id.rl_privacy_agreement to "privacy", R.id.rl_service_agreement to "service", R.id.rl_exceptions to "disclaimer")) {
            settings.findViewById<View>(row).performClick()
            assertEquals("https://app.example/agreement/$page.html", start.started(WebActivity::class.java).getStringExtra("target"))
        }
    }

    @Test
    fun settingsLogOutEndsTheWeChatLogin() {
        val mine = mineTab()
        val settings = settings(mine)
        EventBus.getDefault().register(this)
        settings.findViewById<View>(R.id.rl_logout).performClick()
        runUntil { logouts.isNotEmpty() }
        assertEquals(View.GONE, settings.findViewById<View>(R.id.rl_logout).visibility)
        runUntil { text(mine, R.id.tv_name) == "未登录" }
    }

    @Test
    fun settingsDeleteAccountGoesToGenderChoice() {
        val settings = settings()
        settings.findViewById<View>(R.id.rl_write_off).performClick()
        (ShadowDialog.getLatestDialog() as SimpleDialog).leftButton.performClick()
        start.started(SelectGenderActivity::class.java)
    }

    @Test
    fun genderChoiceRegistersThenOpensTheFeed() {
        start.home()
        val gender = Robolectric.buildActivity(SelectGenderActivity::class.java).setup().get()
        gender.findViewById<View>(R.id.ry_female).performClick()
        start.started(VideoPlayActivity::class.java)
        assertEquals("2", PrefsUtil.getString2("SP_USER_GENDER"))
        assertTrue(gender.isFinishing)
    }
}
