package com.zallario.peanut.task

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zallario.peanut.R
import com.zallario.peanut.mine.runUntil
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.activity.SplashActivity
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.dialog.RewardRecordDialog
import com.zallario.peanut.dialog.RewardTipsDialog
import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawSuccessDialog
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.wxapi.WXEntryActivity
import com.zallario.peanut.mine.AppStart
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.util.DateCountTool
import com.zalroro.common.web.HorizontalWebActivity
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog

/**
 * The task centre and withdraw, from the app's start (AppApplication from the
 * manifest, the launcher to Home) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = AppStart.host(app)
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // first launch: agree to the terms, the user registers, Home opens
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        runUntil(15) { ShadowDialog.getLatestDialog() is PrivacyAgreementDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        runUntil(15) { !UserManager2.getInstance().uid.isNullOrEmpty() && shadowOf(splash).peekNextStartedActivity() != null }
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }


    private inline fun <reified T : Dialog> shown(): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The task centre as the feed's coin widget opens it, once its data is shown. */
    private fun centre(autoSpin: Boolean = true): TaskCenterActivity {
        if (!autoSpin) DateCountTool.setTodayCountByTag("bigWheelAutoFlag", 1)
        TaskCenterActivity.start(home)
        val centre = Robolectric.buildActivity(TaskCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        runUntil(15) { centre.findViewById<View>(R.id.activity_center_container).visibility == View.VISIBLE }
        return centre
    }

    private fun <T : View> find(root: View, cls: Class<T>): T? {
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls)?.let { return it }
        return null
    }

    @Test
    fun dailyAutoSpinCommitsAndShowsThePrize() {
        val centre = centre()
        runUntil(15) { shown<RewardTipsDialog>() != null }
        val prize = text(shown<RewardTipsDialog>()!!.window!!.decorView, R.id.tv_reward_tips_gold_coins)
        assertTrue(prize, prize.matches(Regex("(10|50|100)金币")))
        // the centre reloads after the pop: the prize is in the balance (the feed behind may have earned some too)
        val won = prize.removeSuffix("金币").toInt()
        runUntil(15) { Regex("\\(约(\\d+)金币\\)").matchEntire(text(centre.window.decorView, R.id.tv_rate_coins))
            ?.groupValues?.get(1)?.toInt()?.let { it >= won } == true }
    }

    @Test
    fun rewardRecordsListTheSpin() {
        val centre = centre()
        runUntil(15) { shown<RewardTipsDialog>() != null }
        shown<RewardTipsDialog>()!!.dismiss()
        centre.findViewById<View>(R.id.recordTextView).performClick()
        val records = shown<RewardRecordDialog>()!!
        runUntil(15) { records.findViewById<TextView>(R.id.tv_flowing_water_category) != null }
        assertEquals("幸运转盘", text(records.window!!.decorView, R.id.tv_flowing_water_category))
        assertTrue(text(records.window!!.decorView, R.id.tv_flowing_water_amount).startsWith("+"))
    }

    @Test
    fun rulesOpenTheRulesPage() {
        val centre = centre(autoSpin = false)
        centre.findViewById<View>(R.id.rulesItemView).performClick()
        val intent = shadowOf(centre).nextStartedActivity
        assertEquals(HorizontalWebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(HorizontalWebActivity::class.java, intent).setup().get()
        val web = find(page.window.decorView, WebView::class.java)!!
        assertEquals(ApiPaths.BASE_URL + "/media/rules.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun rewardVideoForASpinWithNoAdFilled() {
        val centre = centre(autoSpin = false)
        assertEquals("看视频得抽奖机会", text(centre.window.decorView, R.id.tv_watch_ads))
        centre.findViewById<View>(R.id.ly_watch_ads).performClick()
        runUntil(15) { AppStart.lastToast() == "请休息一下，稍后继续~" }
    }

    @Test
    fun inviteFriendsSharesToWeChatWhichIsMissing() {
        val centre = centre(autoSpin = false)
        centre.findViewById<View>(R.id.ly_invite_friends).performClick()
        runUntil(15) { shadowOf(app).latestPopupWindow?.isShowing == true }
        val pop = shadowOf(app).latestPopupWindow.contentView
        assertEquals("邀请好友得现金", text(pop, R.id.tv_title))
        pop.findViewById<View>(R.id.tv_invite_button).performClick()
        // the share page's picture loads, then the served WeChat SDK finds no WeChat
        runUntil(15) { AppStart.lastToast() == app.getString(R.string.share_weixin_uninstall_ts) }
    }

    @Test
    fun watchVideoTaskGoesBackToTheFeed() {
        val centre = centre(autoSpin = false)
        centre.findViewById<View>(R.id.ly_watch_video).performClick()
        assertTrue(centre.isFinishing)
        val feed = home.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().single().requireView()
        runUntil(15) { text(feed, R.id.tv_getcoins_today).startsWith("今日已领") }
    }

    // ---- withdraw ----

    /** Signs in for the day (100 coins, ¥0.01) unless told not to, opens the centre and its withdraw, logging in to WeChat first. */
    private fun withdrawDialog(): Pair<TaskCenterActivity, WithdrawDialog> {
        var done = false
        TaskConfigManager.commitTask(VideoTaskStatus().apply { record_id = "sign_in" }, object : AdManager.CommitTaskResultCallback {
            // refused once the feed behind has signed in today already: signed in either way
            override fun commitResult(result: VideoTaskSingleResult?) { done = true }
            override fun commitFailed() {}
        })
        runUntil(15) { done }
        val centre = centre(autoSpin = false)
        centre.findViewById<View>(R.id.tv_get_cash).performClick()
        assertEquals("登录微信，即可提现", AppStart.lastToast())
        // what WeChat sends back once the user allows sign-in (as WXEntryActivityTest builds it)
        val extras = Bundle()
        SendAuth.Resp().apply { errCode = 0; code = "auth-code" }.toBundle(extras)
        val sdk = Build.VERSION.SDK_INT
        Robolectric.buildActivity(WXEntryActivity::class.java, Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", "")
            .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a("", sdk, "com.tencent.mm"))).create()
        runUntil(15) { shown<WithdrawDialog>() != null }
        val dialog = shown<WithdrawDialog>()!!
        runUntil(15) { (dialog.findViewById<RecyclerView>(R.id.withdrawRecyclerView).adapter?.itemCount ?: 0) == 5 }
        return centre to dialog
    }

    /** Taps the withdraw option at [position] (the catalogue's order: new user ¥0.01, watch, ad, sign-in, then the new-user red packet). */
    private fun tapOption(dialog: WithdrawDialog, position: Int) {
        val list = dialog.findViewById<RecyclerView>(R.id.withdrawRecyclerView)
        runUntil(15) { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun withdrawNewUserCash(): Pair<TaskCenterActivity, WithdrawSuccessDialog> {
        val (centre, dialog) = withdrawDialog()
        assertEquals("0.01", text(centre.window.decorView, R.id.tv_rate_rmb))
        tapOption(dialog, 0)
        dialog.findViewById<View>(R.id.wechatWithdraw).performClick()
        runUntil(15) { shown<WithdrawSuccessDialog>() != null }
        return centre to shown<WithdrawSuccessDialog>()!!
    }

    @Test
    fun withdrawCommitsAndReloadsTheProfile() {
        val (centre, success) = withdrawNewUserCash()
        assertEquals("¥0.01", text(success.window!!.decorView, R.id.moneyTextView))
        runUntil(15) { text(centre.window.decorView, R.id.tv_rate_rmb) == "0.00" }
    }

    @Test
    fun calendarReminderAfterAWithdraw() {
        val (_, success) = withdrawNewUserCash()
        // the host's calendar: permission granted, one calendar, no events yet
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val resolver = shadowOf(app.contentResolver)
        resolver.setCursor(Uri.parse("content://com.android.calendar/calendars"),
            RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>(1))) })
        resolver.setCursor(Uri.parse("content://com.android.calendar/events"),
            RoboCursor().apply { setColumnNames(listOf("_id", "title", "description")); setResults(arrayOf()) })
        val button = success.findViewById<TextView>(R.id.continueDoIt)
        assertEquals("提醒我明日提现", button.text.toString())
        button.performClick()
        runUntil(15) { AppStart.lastToast() == "已开启日历提醒" }
        assertTrue(resolver.insertStatements.any { (it.contentValues.getAsString("title") ?: "").contains("提现") })
    }

    @Test
    fun withdrawGateWatchTime() {
        val (_, dialog) = withdrawDialog()
        tapOption(dialog, 1)
        // 600 s asked; the feed behind the centre has been playing, so some of it may be watched already
        assertTrue(AppStart.lastToast().orEmpty().matches(Regex("再看(10|[1-9])分钟视频可提")))
    }

    @Test
    fun withdrawGateAdOpensTheAdPageWhichFillsNone() {
        val (_, dialog) = withdrawDialog()
        tapOption(dialog, 2)
        // no ad fills, so the option stays unselected: the withdraw asks for a choice
        dialog.findViewById<View>(R.id.wechatWithdraw).performClick()
        assertEquals("请选择提现选项", AppStart.lastToast())
    }

    @Test
    fun withdrawGateSignInDays() {
        val (_, dialog) = withdrawDialog()
        tapOption(dialog, 3)
        assertEquals("连续签到7天可提", AppStart.lastToast())
    }
}
