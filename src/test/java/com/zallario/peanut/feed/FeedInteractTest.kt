package com.zallario.peanut.feed

import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.zallario.peanut.R
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoActionCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.popup.BottomDramaPop
import com.zalroro.login.LoginActivity
import com.zalroro.login.UserInfoManager
import org.robolectric.Robolectric
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallario.peanut.danmaku.UserDanmuConfig
import com.zallario.ui.seekbar.RangeSeekBar
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import com.zallario.peanut.adapter.CommentParentHolder
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.NormalCommentView
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.widget.VoteFloatView
import org.junit.Test
import com.zallario.peanut.popup.SignPop
import org.junit.Assert.assertTrue
import androidx.viewpager2.widget.ViewPager2
import com.zallario.videoplayer.player.VideoView
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zallario.peanut.mine.runUntil as runLooperUntil
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The feed's interactions; what one writes, the next read shows. */
class FeedInteractTest : FeedTestBase() {

    private fun Any.field(name: String): Any? {
        var c: Class<*>? = javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }.get(this)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        error(name)
    }

    private fun VideoPlayFragment.actions() = field("mVideoActionCallBack") as VideoActionCallBack

    private fun <T> LiveData<T>.await(): T? {
        var got = false
        var value: T? = null
        observeForever { value = it; got = true }
        runUntil { got }
        return value
    }

    /** The feed, playing its first series. */
    private fun playingFeed(): VideoPlayFragment {
        val feed = openFeed()
        runUntil { feed.mCurrentVideoSeriesInfoBean?.video_info != null }
        return feed
    }

    private fun VideoPlayFragment.reread(): VideoSeriesInfoBean =
        mViewModel.fetchVideoSeriesInfoBySid(mCurrentVideoSeriesInfoBean!!.id).await()!!

    /** The rows a pop's list shows, once laid out. */
    private fun rows(list: RecyclerView): List<View> {
        runUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @org.junit.Before
    fun laterLaunch() {
        com.zallario.peanut.rec.PlaySeriesDataSource.clear()
        com.zalroro.common.http.HttpUrls.BASE_URL = com.zalroro.common.http.ApiPaths.BASE_URL
        // a later launch: the init handshake stored this server's key on the first one
        com.zalroro.common.util.PrefsUtil.setString("SP_PUB_KEY", server.publicKey())
        com.zalroro.common.globle.AppInitializer.userToken = server.publicKey()
        com.zalroro.common.globle.Constans.PUB_KEY = server.publicKey()
        com.zalroro.login.UserInfoManager.getInstance().setUserInfo(null)
    }

    @Test
    fun likeIsKeptAndTogglesBack() {
        val feed = playingFeed()
        feed.actions().likeVideo()
        runUntil { feed.mCurrentVideoSeriesInfoBean!!.is_like == 1 }
        assertEquals(1, feed.reread().is_like)
        feed.actions().likeVideo()
        runUntil { feed.mCurrentVideoSeriesInfoBean!!.is_like == 0 }
        assertEquals(0, feed.reread().is_like)
    }

    @Test
    fun followingASeriesIsKept() {
        val feed = playingFeed()
        feed.mVideoBusinessView!!.findViewById<View>(R.id.ll_collect_content).performClick()
        runUntil { feed.mCurrentVideoSeriesInfoBean!!.is_favorite == 1 }
        assertEquals(1, feed.reread().is_favorite)
    }

    @Test
    fun seriesCollectionListsItsSeriesIsFollowedAndOpensInTheListPlayer() {
        val feed = playingFeed()
        val business = feed.mVideoBusinessView as VideoBusinessView
        runUntil { (business.field("seriesGroups") as List<*>?)?.isNotEmpty() == true }
        business.cycleSeriesGroup()
        business.findViewById<View>(R.id.rc_series_group).performClick()
        val pop = feed.mPopManager.mSeriesGroupPop!!
        val rows = rows(pop.findViewById<RecyclerView>(R.id.rv_list)!!)
        assertEquals(2, rows[0].let { (it.parent as RecyclerView).adapter!!.itemCount })
        pop.findViewById<View>(R.id.iv_collect_status)!!.performClick()
        runUntil { feed.mViewModel.fetchVideoSeriesGroupInfo(feed.mCurrentVideoSeriesInfoBean!!.id).await()!![0].is_favorite == "1" }
        rows[0].performClick()
        val started = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(VideoGroupPlayActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra(VideoGroupPlayActivity.KEY_PLAY_TYPE, 0))
    }

    @Test
    fun shareFetchesTheShareDataAndReportsWeChatMissing() {
        val feed = playingFeed()
        feed.actions().share()
        runUntil { feed.mPopManager.field("mSharePop") != null }
        val pop = feed.mPopManager.field("mSharePop") as com.zallario.peanut.popup.SharePop.Builder
        runUntil { pop.field("shareBitmap") != null }
        pop.findViewById<View>(R.id.ll_share_wx)!!.performClick()
        val missing = feed.getString(R.string.share_weixin_uninstall_ts)
        runUntil { ShadowToast.getTextOfLatestToast() == missing }
    }

    @Test
    fun feedbackIsReportedAndTheNextVideoPlays() {
        val feed = playingFeed()
        val first = feed.mCurrentVideoSeriesInfoBean
        feed.actions().showFeedback()
        val pop = feed.mPopManager.field("mBottomFeedBackPop") as com.zallario.peanut.popup.BottomFeedBackPop.Builder
        rows(pop.findViewById<RecyclerView>(R.id.rv_feedback_list)!!)[1].performClick()
        pop.findViewById<View>(R.id.tv_submit)!!.performClick()
        runUntil { ShadowToast.getTextOfLatestToast()?.startsWith("反馈成功") == true }
        @Suppress("UNCHECKED_CAST")
        val reports = server.field("reports") as List<com.google.gson.JsonObject>
        assertEquals(first!!.id, reports.single()["series_id"].asString)
        runUntil { feed.mCurrentVideoSeriesInfoBean !== first } // then the next video plays
    }

    @Test
    fun theMorePopLeavesTheScreenAtTheSystemBrightness() {
        val feed = playingFeed()
        feed.actions().showMore()
        runUntil { feed.mPopManager.mMorePop != null }
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, feed.requireActivity().window.attributes.screenBrightness)
    }

    /** Binds a phone through the LoginActivity the gate opened, as SmsBindingTest does. */
    private fun bindPhone(feed: VideoPlayFragment) {
        runUntil { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        val intent = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        LoginActivity.setPrivacyAgreed(login, true)
        LoginActivity.getPhoneNumberInput(login).setText("13800000000")
        login.findViewById<View>(com.zalroro.login.R.id.tv_login_obtain_v_code).performClick()
        runUntil { server.smsCode("13800000000") != null }
        LoginActivity.getVCodeInput(login).setText(server.smsCode("13800000000"))
        LoginActivity.getLoginButton(login).performClick()
        runUntil { UserInfoManager.getInstance().isLoggedIn }
    }

    @Test
    fun episodesAreListedAndPlayAllOrNextOpensTheListPlayer() {
        val feed = playingFeed()
        feed.actions().showDrama()
        runUntil { feed.mPopManager.field("mBottomDramaPop") != null }
        val pop = feed.mPopManager.field("mBottomDramaPop") as BottomDramaPop.Builder
        val count = feed.mCurrentVideoSeriesInfoBean!!.video_count
        runUntil { pop.findViewById<RecyclerView>(R.id.rv_list)!!.adapter!!.itemCount == count }
        feed.actions().allDrama()
        runUntil { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        val all = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(VideoGroupPlayActivity::class.java.name, all.component!!.className)
        assertEquals(2, all.getIntExtra(VideoGroupPlayActivity.KEY_PLAY_TYPE, 0))
        assertEquals(count, (all.getSerializableExtra(VideoGroupPlayActivity.KEY_VIDEO_LIST) as List<*>).size)
        assertEquals(0, all.getIntExtra(VideoGroupPlayActivity.KEY_CURRENT_POSITION, -1))
        feed.enterPlayFeed(true) // the episode played to its end
        runUntil { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(1, shadowOf(feed.requireActivity()).nextStartedActivity.getIntExtra(VideoGroupPlayActivity.KEY_CURRENT_POSITION, -1))
    }

    @Test
    fun nextEpisodeInFullScreenPlaysTheSecondEpisode() {
        val feed = playingFeed()
        assertEquals("1", feed.mCurrentVideoSeriesInfoBean!!.video_info!!.order_index)
        feed.actions().fullScreenPlay()
        val next = (feed.field("mVideoControlView") as View).findViewById<View>(R.id.iv_next)
        runUntil { feed.mCurrentNextVideo != null && next.visibility == View.VISIBLE }
        next.performClick()
        runUntil { feed.mCurrentVideoSeriesInfoBean!!.video_info!!.order_index == "2" }
    }

    @Test
    fun danmakuAsksForAPhoneRefusesEmptyCutsAt40AndIsSentShownAndLiked() {
        val feed = playingFeed()
        feed.checkReport(0L)
        feed.actions().showPublishDanmu()
        assertNull(feed.field("mInputDialog"))
        bindPhone(feed)
        feed.actions().showPublishDanmu()
        val dialog = feed.field("mInputDialog") as ContentInputDialog
        dialog.mEtInput.setText("好".repeat(41))
        assertEquals(40, dialog.mEtInput.text.length)
        dialog.mEtInput.setText("  ")
        dialog.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        dialog.mEtInput.setText("好看")
        dialog.findViewById<View>(R.id.tv_send).performClick()
        val bean = feed.mCurrentVideoSeriesInfoBean!!
        val read = { feed.mViewModel.fetchVideoDanmakuList(bean.video_info!!.id, bean.rec_keypoint!!.id, "0").await()!! }
        runUntil { read().any { it.content == "好看" } }
        feed.likeVideoDanmaku(read().first { it.content == "好看" })
        runUntil { read().first { it.content == "好看" }.is_like == "1" }
    }

    @Test
    fun voteAsksForAPhoneThenIsCounted() {
        val feed = playingFeed()
        val votes = feed.field("mVideoVoteManager")!!
        runUntil { (votes.field("mCurrentVoteTopicList") as List<*>?)?.isNotEmpty() == true }
        val topic = (votes.field("mCurrentVoteTopicList") as List<*>)[0] as VoteTopicBean
        val float = feed.requireView().findViewById<VoteFloatView>(R.id.view_vote_float)
        val listener = float.field("mVoteListener") as VoteFloatView.VoteListener
        listener.selectVoteOption(topic, "会")
        bindPhone(feed)
        listener.selectVoteOption(topic, "会")
        val bean = feed.mCurrentVideoSeriesInfoBean!!
        runUntil {
            val again = feed.mViewModel.fetchVideoVoteTopicList(bean.id, bean.video_info!!.id, bean.rec_keypoint!!.id, false).await()!![0]
            again.had_voted == true && again.vote_cnt_a == 1
        }
    }

    private fun ContentInputDialog.send(text: String) {
        mEtInput.setText(text)
        findViewById<View>(R.id.tv_send).performClick()
    }

    @Test
    fun commentsAskForAPhoneThenAreWrittenRewardedRepliedAndLiked() {
        val feed = playingFeed()
        feed.actions().openComment("评论常规按钮")
        val container = (feed.field("mCommentController") as CommentController).commentContainer
        runUntil { container.field("commentView") != null }
        val view = container.field("commentView") as NormalCommentView
        val write = view.field("writeCommentView") as View
        write.performClick()
        assertNull(view.field("mInputDialog"))
        bindPhone(feed)
        write.performClick()
        (view.field("mInputDialog") as ContentInputDialog).send("第一条")
        runUntil { (view.field("mRewardToastText") as TextView).text == "评论成功 +20金币" }
        val videoId = feed.mCurrentVideoSeriesInfoBean!!.video_info!!.id
        val read = { feed.mViewModel.fetchVideoHotCommentList(videoId, "0", "20").await()!! }
        runUntil { read().singleOrNull()?.content == "第一条" }
        write.performClick()
        (view.field("mInputDialog") as ContentInputDialog).send("第二条")
        runUntil { read().size == 2 }
        // a reply to the older comment, which the newer one moved down a row since it was bound
        val rows = view.field("mRecyclerView") as RecyclerView
        val older = { rows.findViewHolderForAdapterPosition(1) as CommentParentHolder? }
        rows.scrollToPosition(1)
        runUntil { older() != null }
        older()!!.itemView.findViewById<View>(R.id.ll_comment_content).performClick()
        (view.field("mInputDialog") as ContentInputDialog).send("回复")
        val first = { read().single { it.content == "第一条" } }
        runUntil { first().reply_count == 1 }
        assertEquals(0, read().single { it.content == "第二条" }.reply_count)
        runUntil { older()?.childRecycler?.adapter?.itemCount == 1 }
        older()!!.likeComment(first().id, 1)
        runUntil { first().is_like == 1 && first().like_count == 1 }
    }

    @Test
    fun hotCommentBubbleShowsTheTopCommentHalfwayThroughALongEpisodeAndLikesIt() {
        val feed = playingFeed()
        // another viewer's comment under the long episode (the bubble shows only on videos over 3 minutes)
        @Suppress("UNCHECKED_CAST")
        (server.field("comments") as MutableList<JsonObject>).add(JsonParser.parseString(
            """{"id":"9001","video_id":"401","parent_comment_id":"","content":"好剧","user_id":"7","nickname":"观众","like_count":0,"reply_count":0}""").asJsonObject)
        val pager = feed.requireView().findViewById<ViewPager2>(R.id.vp_list)
        val isLong = { it: Any? -> (it as? VideoSeriesInfoBean)?.video_info?.id == "401" }
        runUntil { feed.items().any(isLong).also { if (!it) pager.currentItem = feed.items().size - 1 } }
        pager.currentItem = feed.items().indexOfFirst(isLong)
        val player = feed.field("mVideoView") as VideoView<*>
        runUntil { feed.mCurrentVideoSeriesInfoBean?.video_info?.id == "401" && player.isPlaying }
        assertTrue(player.duration > 180_000)
        // the user watches on (closing the daily sign-in pop, which pauses the video): past half of
        // the episode the bubble brings up its top comment
        val banner = feed.requireView().findViewById<ViewGroup>(R.id.banner_hot_comment)
        runLooperUntil(30, Duration.ofMillis(500), 10) {
            (feed.mPopManager.field("mSignPop") as SignPop.Builder?)?.takeIf { it.isShowing }?.dismiss()
            banner.findViewById<TextView>(R.id.tv_comment_content)?.text?.contains("好剧") == true
        }
        assertEquals(View.VISIBLE, feed.requireView().findViewById<View>(R.id.ll_hot_comment).visibility)
        assertTrue(TimeMemory.getStartVideoWatchTime() > 100)
        banner.findViewById<View>(R.id.ll_prise_content).performClick()
        runUntil { feed.mViewModel.fetchVideoHotCommentList("401", "0", "3").await()!![0].is_like == 1 }
    }

    @Test
    fun danmakuSettingsApplyAndAreKept() {
        val feed = playingFeed()
        feed.actions().showDanmuSettingPop()
        val alpha = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView.findViewById<RangeSeekBar>(R.id.seek_alpha)
        alpha.setProgress(40f)
        assertEquals(40f, UserDanmuConfig.alpha)
        feed.actions().showDanmuSettingPop()
        val again = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView.findViewById<RangeSeekBar>(R.id.seek_alpha)
        assertEquals(40f, again.field("current"))
    }
}
