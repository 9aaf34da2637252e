/*
 * Runs debug-only ad and VIP-dialog experiments. Each entry point checks a private switch together
 * with AppInitializer.isDebug, then builds an AdBean with fixed supplier and ids. It runs
 * AdFactory.getAdConfig(...).adInit and loads through AdManager or an AdFactory loader. Results
 * are logged, passed to FeedAdManager, cached in lastPauseFeedAd, or shown as overlay views on the
 * current activity's content root. Several entry points post their work to the main Looper after a
 * delay. All state sits in this singleton object, so every caller in the process shares it.
 */
package com.zalroro.peanut.videoAd.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zallario.base.base.BaseActivity
import com.zallario.base.extension.click
import com.zallario.base.utils.ActivityStackManager
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.Screen
import com.zalroro.common.widget.vip.VipDialogManger
import com.zalroro.common.widget.vip.VipShowDialog
import com.zalroro.peanut.videoAd.R
import com.zalroro.peanut.videoAd.http.bean.AdBean
import com.zalroro.peanut.videoAd.http.bean.AdSize
import com.zalroro.peanut.videoAd.manager.AdFactory
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.wblad.VideoFeedAdItem

import com.zalroro.common.util.pixelToDp

object TestManager {
    /**
     * Each gated getter below ANDs one of these switches with AppInitializer.isDebug, so a
     * non-debug build never takes a test path even when a switch is true.
     */
    private val enableTestSplash: Boolean = false
    private val enableTestVideo: Boolean = false
    private val enableTestRewardVideo: Boolean = false
    private val testPause: Boolean = false
    /**
     * Cycles through 0 and 1 on each swipe-ad load; see the increment in testLoadSwipeAdImpl.
     */
    private var swipeIndex: Int = 0
    private val testSwipeAd: Boolean = false
    /**
     * Unlike the other switches this one is a var, and testVipDialogPage checks isDebug on its own
     * rather than through a getter.
     */
    private var testVipDialog: Boolean = true

    val testSplash: Boolean
        get() = AppInitializer.isDebug && enableTestSplash
    val testVideoAd: Boolean
        get() = AppInitializer.isDebug && enableTestVideo
    val isTestingPauseAd: Boolean
        get() = AppInitializer.isDebug && this.testPause
    val isTestingSwipeAd: Boolean
        get() = AppInitializer.isDebug && this.testSwipeAd

    fun loadTestSplashAd(activity: Activity, listener: ISplashAdListener?) {
        // The gate values are logged before the check, so a disabled run still shows which flag
        // stopped it.
        LogUtils.printAd("loadTestSplashAd $testSplash ${AppInitializer.isDebug} ${enableTestSplash} ${LogUtils.debugEnabled}")
        if (!testSplash)
            return

        val bean = AdBean().apply {
            supplier = "gro"
            app_id = "YOUR_GROMORE_APP_ID"
            uniq_id = "1234"
            ad_id = "YOUR_SPLASH_AD_ID"
            }
        // A null config ends the call with no callback, so the listener never hears about it.
        val loader = AdFactory.getAdConfig(bean.adType) ?: return
        loader.adInit(AppInitializer.application, bean.app_id, true)

        // The bean's supplier is set to "gro" just above, so the load always goes through the 500
        // ms main-thread delay with this bean and the immediate branch is not taken.
        if (bean.supplier == "gro") {
            Handler(Looper.getMainLooper()).postDelayed({
                loadTestSplashAdImpl(activity, listener)
            }, 500)
        }else  {
            loadTestSplashAdImpl(activity, listener)
        }
    }

    /**
     * This does not check testSplash itself, so it relies on loadTestSplashAd for gating. It
     * rebuilds the same bean, repeats adInit and wraps the caller's listener in
     * SplashAdLoadListener for AdManager.loadSplashAd.
     */
    private fun loadTestSplashAdImpl(activity: Activity, listener: ISplashAdListener?) {
        if (LogUtils.debugEnabled)
        LogUtils.printAd("load test splash ad: $activity")
        val bean = AdBean().apply {
            supplier = "gro"
            app_id = "YOUR_GROMORE_APP_ID"
            ad_id = "YOUR_SPLASH_AD_ID"
            uniq_id = "1234"
        }
        val loader = AdFactory.getAdConfig(bean.adType) ?: return
        loader.adInit(AppInitializer.application, bean.app_id, true)
        AdManager.loadSplashAd(activity, bean, SplashAdLoadListener(bean, listener))
    }

    /**
     * The post always happens. The testVideoAd gate is only checked 100 ms later inside
     * loadTestVideoImpl.
     */
    fun loadTestVideo(activity: Activity){
        Handler(Looper.getMainLooper()).postDelayed({
            loadTestVideoImpl(activity)
        }, 100)
    }

    fun loadTestVideoImpl(activity: Activity) {
        LogUtils.printAd("load test view start ${testVideoAd}")
        if (!testVideoAd)
            return
        // When the reward switch is on, the reward path replaces the interstitial path completely.
        if (enableTestRewardVideo) {
            testRewardVideo(activity)
            return
        }

        val bean = AdBean().apply {
            supplier = "gro"
            app_id = "YOUR_GROMORE_APP_ID"
            ad_id = "YOUR_INTERSTITIAL_AD_ID"
            uniq_id = "123455"
        }

        LogUtils.printAd("load test view start")
        val loader = AdFactory.getAdConfig(bean.adType) ?: return
        loader.adInit(AppInitializer.application, bean.app_id, true)
        // If no interstitial loader exists for this adType, the safe call skips the load and no
        // listener callback fires.
        val adLoader = AdFactory.getInterstitialAdLoader(bean.adType)
        adLoader?.loadAd(activity, bean, object : IAdLoadListener {
            override fun onLoadAdError(code: Int, msg: String) {
                if (LogUtils.debugEnabled)
                    LogUtils.printAd("${TAG} onLoadAdError: $code, $msg")
            }

            override fun onLoadAdSuccess(dataList: List<IVideoAdData>) {
                if (LogUtils.debugEnabled)
                    LogUtils.printAd("${TAG} onLoadAdSuccess: $dataList vip: ${UserManager.vipPage}")
                // An empty list ends here, and only the first loaded ad is ever shown.
                if (dataList.firstOrNull() == null)
                    return
                dataList.firstOrNull()!!.showInterstitialAd(activity, object : AdInteractionListener {
                    override fun onAdClicked() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onAdClicked:")
                    }

                    override fun onAdClosed() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onAdClosed:")
                    }

                    override fun onAdExposure() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onAdExposure:")
                        // At exposure, the countdown mask and the go-VIP button are overlaid on
                        // whatever activity is on top of the stack.
                        testShowCountdownView()
                        testAddGoVipPageView(activity)
                    }

                    override fun onVideoComplete() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onVideoComplete:")
                    }

                    override fun onVideoError(errorCode: Int, errorMsg: String?) {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onVideoError: $errorCode $errorMsg")
                    }

                    override fun onVideoPause() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onVideoPause:")
                    }

                    override fun onVideoSkip() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onVideoSkip:")
                    }

                    override fun onVideoStart() {
                        if (LogUtils.debugEnabled)
                            LogUtils.printAd("${TAG} onVideoStart:")
                    }
                })
            }

        })
    }

    private fun testRewardVideo(activity: Activity) {
        LogUtils.printAd("load test view start ${testVideoAd}")
        // The private method repeats both switch checks itself, independent of the isDebug-aware
        // gate in its caller.
        if (!enableTestRewardVideo || !enableTestVideo)
            return
        val bean = AdBean().apply {
            supplier = "gro"
            app_id = "YOUR_GROMORE_APP_ID"
            ad_id = "YOUR_REWARD_AD_ID"
            uniq_id = "12345"
        }
        LogUtils.printAd("groMoreReward test load test view start")
        val loader = AdFactory.getAdConfig(bean.adType) ?: return
        loader.adInit(AppInitializer.application, bean.app_id, true)

        // The reward loader result is used without a null check, unlike the interstitial loader
        // above.
        AdFactory.getRewardVideoAdLoader(bean.adType)
            .loadAd(activity, bean, object : IRewardVideoAdLoadListener {
                override fun onLoadAdError( code: Int, msg: String, adBean: AdBean?) {
                    LogUtils.printAd("groMoreReward test onLoadAdError $code $msg $adBean")
                }

                override fun onLoadAdSuccess(data: IRewardVideoAd) {
                    data.show(activity, object: IRewardVideoAdListener {
                        override fun onAdClicked() {
                            LogUtils.printAd("groMoreReward test onAdClicked")
                        }

                        override fun onAdClosed() {
                            LogUtils.printAd("groMoreReward test onAdClosed")
                        }

                        override fun onAdExposure() {
                            LogUtils.printAd("groMoreReward test onAdExposure")
                        }

                        override fun onAdSkipped() {
                            LogUtils.printAd("groMoreReward test onAdSkipped")
                        }
                    })
                }
            })
    }

    fun testLoadSwipeAd() {
        Handler(Looper.getMainLooper()).postDelayed({
            testLoadSwipeAdImpl()
        }, 100)

    }

    fun testLoadSwipeAdImpl() {
        // The gate is checked here, after the 100 ms delay in testLoadSwipeAd, not before the
        // post.
        if (!isTestingSwipeAd)
            return

        // FeedAdManager.dispatchClearAd runs before the new load starts. On success only the first
        // ad reaches dispatchAd.
        FeedAdManager.dispatchClearAd()

        val bean = AdBean().apply {
            uniq_id = "1234"
            supplier = "gro"
            app_id = "YOUR_GROMORE_APP_ID"
            ad_id = "YOUR_FEED_AD_ID"
        }

        // The pre-increment makes 0 become 1 and stay, while 1 becomes 2 and resets to 0, so the
        // value alternates 0, 1, 0.
        if(++swipeIndex > 1)swipeIndex=0
        if (LogUtils.debugEnabled)
            LogUtils.printAd("testLoadSwipeAd start loading")
        loadFeedAd(bean, object : IFeedAdCallback {
            override fun onFeedLoad(list: List<IFeedAd>?) {
                val ad = list?.firstOrNull()
                if (ad != null) {
                    if (LogUtils.debugEnabled)
                        LogUtils.printAd("testLoadSwipeAd dispatch ad: $ad")
                    FeedAdManager.dispatchAd(ad)
                } else {
                    if (LogUtils.debugEnabled)
                        LogUtils.printAd("testLoadSwipeAd dispatch null")
                }
            }

        })
    }

    /**
     * The screen size is converted to dp and used as the requested feed ad size. The result is
     * forwarded to the callback, or null when no data came back.
     */
    private fun loadFeedAd(bean: AdBean, callback: IFeedAdCallback) {
        val screenSize = Screen.getSize()
        val widthDp = pixelToDp(screenSize.width)
        val heightDp = pixelToDp(screenSize.height)
        // h is only logged. For example, heightDp 800 gives 800*16/9.0 = 1422.2, which ceil turns
        // into 1423.
        val h = Math.ceil(heightDp * 16 / 9.0).toInt()

        LogUtils.printAd("new feed size: ${screenSize.width} ${screenSize.height} dip:  ${widthDp} ${heightDp} ${h}")

        // The request uses the full screen width and height in dp, not the 16:9 value h.
        bean.adSize = AdSize(
            widthDp, heightDp
        )
        // When data is null the callback is called with null, so callers get notice of a
        // failed or empty load.
        AdManager.loadFeedAd(bean, ofAdLoadListener { _, _, data ->
            if (data == null) {
                callback.onFeedLoad(null)
                return@ofAdLoadListener
            }
            callback.onFeedLoad(data)
        })
    }

    /**
     * Implementations must handle a null list, which stands for a load that returned no data.
     */
    interface IFeedAdCallback {
        fun onFeedLoad(list: List<IFeedAd>?);
    }

    internal var TAG = "TestManager"
    /**
     * Set true when a pause-ad load starts and cleared at the top of its callback whatever the
     * result, so a failed load does not block later retries.
     */
    internal var isLoadingPause = false
    internal val lastPauseFeedAd = mutableListOf<IFeedAd>()

    private fun loadPauseFeedAd() {
        if (!isTestingPauseAd)
            return

        // This path uses the "gdt" supplier, while every other test path here uses "gro".
        val bean = AdBean().apply {
            uniq_id = "1234"
            supplier = "gdt"
            app_id = "YOUR_GDT_APP_ID"
            ad_id = "YOUR_GDT_FEED_AD_ID"
        }
        loadPauseFeedAd(bean)
    }

    private fun loadPauseFeedAd(bean: AdBean) {
        // A second request while one is in flight returns at once, so at most one pause load runs
        // at a time.
        if (isLoadingPause)
            return
        isLoadingPause = true
        // 暂停广告回调
        loadFeedAd(bean, object : IFeedAdCallback {
            override fun onFeedLoad(list: List<IFeedAd>?) {
                if (LogUtils.debugEnabled)
                    LogUtils.printAd("${TestManager.TAG} loadPauseFeedAd: ${this} result:$list")
                // The flag is cleared before the result is inspected, so the early returns below
                // still leave loading possible again.
                TestManager.isLoadingPause = false
                val fastFeedAd = list?.firstOrNull()

                if (fastFeedAd == null) {
                    return
                }

                if (LogUtils.debugEnabled)
                    LogUtils.printAd("${TestManager.TAG} lastPauseFeedAd: ${TestManager.lastPauseFeedAd}")

                if (list.isNullOrEmpty())
                    return

                // Every ad in the result is appended, so the cache grows across loads until
                // popTestPauseFeedAd drains it.
                TestManager.lastPauseFeedAd.addAll(list.filter {
                    true
                })
            }
        })
    }

    /**
     * Cached ads are handed out oldest first, each wrapped in VideoFeedAdItem. An empty cache
     * starts a load and returns null, so an ad only appears on a later call.
     */
    fun popTestPauseFeedAd(): VideoFeedAdItem? {
        if (!isTestingPauseAd)
            return null

        val pop = lastPauseFeedAd.removeFirstOrNull()
        if (pop != null) return VideoFeedAdItem(pop)

        loadPauseFeedAd()
        return null
    }

    internal fun testShowCountdownView() {
        val currentActivity = ActivityStackManager.getCurrentActivity()
        // The overlay is only added when the top activity is not a BaseActivity, and nothing
        // happens when the stack has no current activity.
        if (currentActivity != null && currentActivity !is BaseActivity) {
            val rootView = currentActivity.findViewById<ViewGroup>(android.R.id.content)
            val advValueBinding = LayoutInflater.from(currentActivity).inflate(R.layout.pop_up_mask_ad_skip, null)
            val countDown = 5
            // The CountdownTimer receives the text view, the count of 5, the root view, the
            // inflated mask and 1000*5 = 5000 ms. The timer is started before the mask is
            // attached.
            val countdownTimer = CountdownTimer(advValueBinding.findViewById<View>(R.id.ad_tip_text_view) as TextView, countDown, rootView, advValueBinding, (1000 * countDown).toLong())
            countdownTimer.start()
            rootView.addView(advValueBinding)
        }
    }

    internal fun testAddGoVipPageView(activity: Activity?) {
        val currentActivity = ActivityStackManager.getCurrentActivity()
        // Like the countdown mask, the button is only attached to a top activity that is not a
        // BaseActivity.
        if (currentActivity != null && currentActivity !is BaseActivity) {
            val rootView = currentActivity.findViewById<ViewGroup>(android.R.id.content)
            val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.END
            )
            val goVipPageViewBinding = LayoutInflater.from(currentActivity).inflate(R.layout.layout_go_vip_page_view,null)
            // setMargins takes left, top, right, bottom, so with Gravity.END the button sits 14 dp
            // from the top and 114 dp in from the right edge.
            layoutParams.setMargins(0, CommonUtils.dpToPx(14), CommonUtils.dpToPx(114), 0)
            goVipPageViewBinding.layoutParams = layoutParams
            rootView.addView(goVipPageViewBinding)

            goVipPageViewBinding.click {
                // The click uses the activity passed in, not currentActivity. A null argument
                // makes the button inert, though it is still shown.
                if (activity != null) {
                    VipDialogManger.showVipDialog(activity, "watchAdOpenVip")
                    EventTracker.getInstance().trackVipPageShow()
                }
            }
        }
    }


    /**
     * Both testVipDialog and isDebug must hold. The dialog then opens 1000 ms later on the main
     * thread with the source "test".
     */
    fun testVipDialogPage(activity: Activity) {
        if (!testVipDialog)
            return
        if (!AppInitializer.isDebug)
            return
        Handler(Looper.getMainLooper()).postDelayed({
            LogUtils.printVip("testVipDialogPage")

            VipShowDialog.startVipDialog(activity, "test")
        }, 1000)
    }
}
