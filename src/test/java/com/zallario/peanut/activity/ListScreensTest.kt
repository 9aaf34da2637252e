package com.zallario.peanut.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zallario.peanut.R
import com.zallario.peanut.mine.runUntil
import com.zallario.peanut.bean.FavCellItem
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.fragment.VideoCategoryFragment
import com.zallario.peanut.fragment.VideoCollectFragment
import com.zallario.peanut.fragment.VideoGroupPlayFragment
import com.zallario.peanut.fragment.VideoHistoryFragment
import com.zallario.peanut.fragment.VideoListFragment
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.mine.AppStart
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.CommonRefreshList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The lists area from the app's start against the backend stand-in: the launcher
 * opens Home as on a first launch, then each screen is opened the way the app opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // the feed's play queue is a process-wide singleton holding the feed it was made for; a new app start makes a new one
        PlaySeriesDataSource.clear()
        server = AppStart.host(ApplicationProvider.getApplicationContext(), "5a11a7105ba7e002")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** First launch: the splash, the privacy dialog agreed, the user registered, Home opened. */
    private fun startApp(): HomeActivity = startHome().get()

    private fun startHome(): ActivityController<HomeActivity> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        runUntil { ShadowDialog.getLatestDialog() is PrivacyAgreementDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        runUntil { shadowOf(splash).peekNextStartedActivity() != null && !UserManager2.getInstance().uid.isNullOrEmpty() }
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** The screen [from] started last, created and shown. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun items(list: RecyclerView): List<*> = (list.adapter as BaseQuickAdapter<*, *>).data

    private fun seriesIds(list: RecyclerView) = items(list).map { ((it as? FavCellItem)?.videoSeriesInfoBean ?: it as VideoSeriesInfoBean).id }

    /** The list shown by the (single) fragment of type [F] in [activity]. */
    private inline fun <reified F : Fragment> listIn(activity: FragmentActivity): RecyclerView =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()
            .findViewById<CommonRefreshList<*>>(R.id.common_list).getRecyclerView()

    private fun tap(list: RecyclerView, position: Int) {
        runUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }


    @Suppress("UNCHECKED_CAST")
    private fun startedList(intent: Intent) = intent.getSerializableExtra(VideoGroupPlayActivity.KEY_VIDEO_LIST) as ArrayList<VideoSeriesInfoBean>

    @Test
    fun anOperatorsFeedOffersSearchByNameAndKeypointWhichRerunsOnOpenAndPlaysTheHitInTheFeed() {
        server.grantOperator("5a11a7105ba7e002")
        val first = startApp()
        // the first launch's profile marks the operator; the feed of the next launch shows its search button
        runUntil { PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON") }
        first.onBackPressed()
        first.onBackPressed()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = home.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().single()
        val searchButton = feed.getVideoControlView()!!.findViewById<View>(R.id.tv_go_search)
        assertEquals(View.VISIBLE, searchButton.visibility)
        searchButton.performClick()
        val search = opened(home, SearchVideoActivity::class.java)
        search.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入剧集名", AppStart.lastToast())
        search.findViewById<EditText>(R.id.et_keywords).setText("少爷")
        search.findViewById<EditText>(R.id.et_keywords_keypoint).setText("第2集")
        search.findViewById<View>(R.id.tv_search_keypoint).performClick()
        runUntil { seriesIds(search.findViewById(R.id.rv_list)) == listOf("2") }

        searchButton.performClick()
        val again = opened(home, SearchVideoActivity::class.java)
        val hits = again.findViewById<RecyclerView>(R.id.rv_list)
        runUntil { seriesIds(hits) == listOf("2") }
        tap(hits, 0)
        assertTrue(again.isFinishing)
        runUntil { feed.mCurrentVideoSeriesInfoBean?.id == "2" }
    }

    @Test
    fun libraryListsThemesSubThemesAndSeriesAndOpensOneInTheListPlayer() {
        val home = startApp()
        VideoCategoryListActivity.start(home)
        val library = opened(home, VideoCategoryListActivity::class.java)
        val themes = library.findViewById<ViewPager>(R.id.vp_content)
        runUntil { themes.adapter?.count == 2 }
        val theme = library.supportFragmentManager.fragments.filterIsInstance<VideoCategoryFragment>().first()
        runUntil { theme.view?.findViewById<ViewPager>(R.id.vp_content)?.adapter?.count == 3 }
        val series = theme.childFragmentManager.fragments.filterIsInstance<VideoListFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        runUntil { seriesIds(series).sorted() == listOf("1", "2") }
        tap(series, 1)
        val intent = shadowOf(library).nextStartedActivity
        assertEquals(VideoGroupPlayActivity::class.java.name, intent.component!!.className)
        assertEquals(seriesIds(series), startedList(intent).map { it.id })
        assertEquals(1, intent.getIntExtra(VideoGroupPlayActivity.KEY_CURRENT_POSITION, -1))
    }

    @Test
    fun favouritesTabOfARecreatedHomeShowsASeriesCollectedSince() {
        val home = startHome().recreate().get()
        runBlocking { GlobalContext.get().get<AppRepository>().doCollectVideo("2", null, null, "1", 0).first() }
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        runUntil { seriesIds(listIn<VideoCollectFragment>(home)) == listOf("2") }
    }

    @Test
    fun favouritesTabAndScreenListFollowsAndHistoryAndOpenTheListPlayer() {
        val home = startApp()
        val repository = GlobalContext.get().get<AppRepository>()
        runBlocking {
            repository.doCollectVideo("2", null, null, "1", 0).first()
            repository.addVideoHistory("1", "102", "102", "5", "0", null, "0", null).first()
        }
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        runUntil { seriesIds(listIn<VideoCollectFragment>(home)) == listOf("2") }

        FavoriteActivity.start(home, 1)
        val favourites = opened(home, FavoriteActivity::class.java)
        runUntil { favourites.findViewById<ViewPager>(R.id.viewpager_video_list).currentItem == 1 }
        val history = listIn<VideoHistoryFragment>(favourites)
        runUntil { seriesIds(history) == listOf("1") }
        tap(history, 0)
        val intent = shadowOf(favourites).nextStartedActivity
        assertEquals(VideoGroupPlayActivity.PLAY_TYPE_VIDEO_HISTORY, intent.getIntExtra(VideoGroupPlayActivity.KEY_PLAY_TYPE, 0))
        assertEquals(listOf("1"), startedList(intent).map { it.id })
    }

    @Test
    fun listPlayerPlaysTheListLoadsMoreAndHandsThePositionBack() {
        val home = startApp()
        val repository = GlobalContext.get().get<AppRepository>()
        val follows = runBlocking {
            repository.doCollectVideo("1", null, null, "1", 0).first()
            repository.doCollectVideo("2", null, null, "1", 0).first()
            repository.fetchVideoCollectList(0).first()
        }
        VideoGroupPlayActivity.start(home, follows, 1, 0, VideoGroupPlayActivity.PLAY_TYPE_COLLECT)
        val player = opened(home, VideoGroupPlayActivity::class.java)
        val fragment = player.supportFragmentManager.fragments.filterIsInstance<VideoGroupPlayFragment>().single()
        val pages = player.findViewById<ViewPager2>(R.id.vp_list)
        assertEquals(follows.map { it.id }, (pages.adapter as BaseQuickAdapter<*, *>).data.map { (it as VideoSeriesInfoBean).id })
        runUntil { fragment.mCurrentVideoSeriesInfoBean?.id == follows[1].id }
        // load-more asks for the next page of follows; past the last one no more is offered
        val refresh = player.findViewById<SmartRefreshLayout>(R.id.refresh_view)
        assertTrue(refresh.autoLoadMore())
        runUntil { refresh.state == RefreshState.None }
        assertFalse(refresh.autoLoadMore())
        assertEquals(follows.size, fragment.mVideoList.size)

        player.onBackPressed()
        val back = shadowOf(player).resultIntent.getSerializableExtra(VideoGroupPlayActivity.KEY_SERIES_PLAYING) as VideoSeriesInfoBean
        assertEquals(follows[1].id, back.id)
        assertTrue(player.isFinishing)
    }
}
