/*
 * Runs the app's launch screen and decides where a launch goes. A second launcher start in a task
 * that is not the root just finishes, and a target action is handed off. A root launch goes on to
 * the privacy dialog or the identifier step, then the restore request, then either a saved video
 * or a splash ad. Every route to HomeActivity ends in the WeakHandler's GO_TO_PLAY_ACTIVITY
 * message. mHasStartVideoPlay guards that message so navigation happens once. Shared flags keep
 * the ad fetch, the restore request and the post-click resume from running twice.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.ActivitySplashBinding
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.helper.CommonTargetActionHelper
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.push.PushManager
import com.zallario.peanut.viewmodel.SplashViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.richText.RicherTextManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.CutoutUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.OAIdUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.ad.ISplashAd
import com.zalroro.peanut.videoAd.ad.ISplashAdListener
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import org.json.JSONObject
import java.lang.ref.WeakReference

class SplashActivity : BaseVmActivity<ActivitySplashBinding, SplashViewModel>() {

    companion object {
        /**
         * The only message code WeakHandler acts on; each scheduling path removes earlier copies
         * before posting, so at most one is queued.
         */
        const val GO_TO_PLAY_ACTIVITY = 3
        const val KEY_TARGET_ACTION = "key_target_action"
        var mAppStartFromType = "0"

        /**
         * NEW_TASK lets a non-activity context call this. CLEAR_TOP removes activities above an
         * existing SplashActivity. onCreate reads the target action back from the serializable
         * extra.
         */
        fun start(context: Context, targetActionBean: TargetActionBean?) {
            val intent = Intent(context, SplashActivity::class.java);
            intent.putExtra(KEY_TARGET_ACTION, targetActionBean)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK;
            context.startActivity(intent)
        }
    }

    /**
     * Set before the ad fetch starts, so a later handleSplashAd call goes straight to navigation
     * instead of fetching a second ad.
     */
    private var mHasLoadedAd = false
    /**
     * One-shot guard: set inside the handler just before HomeActivity starts. startVideoActivity
     * and the ad-load callback check it, so no navigation is scheduled after that.
     */
    private var mHasStartVideoPlay = false
    private var mPrivacyAgreementDialog: PrivacyAgreementDialog? = null
    /**
     * Only cleared by showAgreementDialog. initView runs before that, so the logo layout there is
     * applied on every root launch.
     */
    private var needDisplaySplashAd = true
    private var mSplashAd: ISplashAd? = null
    private var mTargetActionBean: TargetActionBean? = null
    /**
     * elapsedRealtime of the last ad click; 0 means no click is waiting for onResume to reschedule
     * navigation.
     */
    private var justClickedSplashAd: Long = 0
    /**
     * Bound to the main looper. The weak reference means delayed messages do not keep a finished
     * activity reachable.
     */
    private val mWeakHandler: WeakHandler by lazy { WeakHandler(WeakReference(this)) }
    override fun needDisplayBackgroundSplashAd() = false
    /**
     * Lets whichever of the identifier callback or the 1 s timeout runs first be the one that
     * requests the restore.
     */
    private var mIsFetchAdClickRestore: Boolean = false

    class WeakHandler(private var mActivity: WeakReference<SplashActivity>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg);
            // A cleared reference drops the message, so navigation never runs for a collected
            // activity.
            mActivity.get() ?: return
            when (msg.what) {
                GO_TO_PLAY_ACTIVITY -> {
                    LogUtils.logInfoWithTag("splash","handleMessage--GO_TO_PLAY_ACTIVITY "+mActivity.get()!!.mHasStartVideoPlay)
                    if (!mActivity.get()!!.mHasStartVideoPlay) {
                        mActivity.get()!!.mHasStartVideoPlay = true
                        HomeActivity.start(mActivity.get()!!, mActivity.get()!!.mTargetActionBean)
                        // The ad is destroyed and the field nulled before finish, so it is not
                        // left holding the ad container.
                        if (mActivity.get()!!.mSplashAd != null) {
                            mActivity.get()!!.mSplashAd!!.destroy()
                            mActivity.get()!!.mSplashAd = null
                        }
                        mActivity.get()!!.finish()
                    }
                }
            }
        }
    }

    /**
     * rootWindowInsets is only available once attached and only on API 23+. Any throwable is
     * printed rather than crashing the splash.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                CutoutUtils.applyCutout(CutoutUtils.getCutoutInfo(this, window.decorView.rootWindowInsets))
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isTaskRoot.toString()
        super.onCreate(savedInstanceState)
        // Null for a plain launcher start; set when start() was used.
        mTargetActionBean = intent.getSerializableExtra(KEY_TARGET_ACTION) as TargetActionBean?
        if (!isTaskRoot) {
            // 避免重复启动
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (Intent.ACTION_MAIN == intent.action) {
                    finish()
                    return
                }
            }
            if (Intent.ACTION_VIEW == intent.action) {
                startActivityByH5(intent)
                finish()
                return
            }
            // A non-root launch with a target action forces landscape, hands the action to
            // CommonTargetActionHelper and finishes without showing the splash.
            if (mTargetActionBean != null) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                CommonTargetActionHelper.targetActionTurn(this@SplashActivity, mTargetActionBean)
                finish()
                return
            }
            // Any other non-root launch just finishes, leaving the existing task in front.
            finish()
            return
        }
        window.setBackgroundDrawable(null)
        ImmersionBar.with(this).init()
        initView()
        initObserve()
        // On a first install the flag is false, so the dialog shows and its onAgree runs the same
        // push and identifier steps later. Otherwise they run now.
        if (!PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            showAgreementDialog()
        } else {
            PushManager.initRegistrationId(this)
            checkReadPermissions()
        }
    }

    private fun startActivityByH5(intent: Intent) {

    }

    /**
     * 处理开屏广告
     */
    private fun handleSplashAd() {
        LogUtils.printAd("splash handleSplashAd")
        val hasShowAgreement = PrefsUtil.getBoolean2("SHOW_AGREMENT")
        // Three cases skip the ad. One is an ad already requested this run. Another is an
        // agreement dialog shown this run, which clears needDisplaySplashAd. The last is an
        // agreement never stored. Example: a user who just agreed reaches home with no ad.
        if (mHasLoadedAd || !needDisplaySplashAd || !hasShowAgreement) {
            LogUtils.printAd("splash handleSplashAd startVideoActivity")
            startVideoActivity()
            return
        }
        mHasLoadedAd = true
        LogUtils.printAd("splash handleSplashAd fetchAd")
        SplashAdManager.fetchAd(this, object : ISplashAdListener {
            override fun onSplashAdClick(ad: ISplashAd) {
                LogUtils.logInfoWithTag("splash","handleSplashAd--onSplashAdClick")
                DataAPI.splashAdClick(ad.getAdData())
                DataAPI.httpAdClick(ad.getAdData())
                // The pending timeout is removed so the ad's landing page is not interrupted.
                // onResume uses this timestamp to reschedule navigation.
                justClickedSplashAd = SystemClock.elapsedRealtime()
                mWeakHandler.removeMessages(GO_TO_PLAY_ACTIVITY)
            }

            override fun onSplashAdClose(ad: ISplashAd) {
                LogUtils.logInfoWithTag("splash","handleSplashAd--onSplashAdClose")
                // Closing, failing to load and the skip text all funnel into startVideoActivity,
                // which immediately posts the navigation message.
                startVideoActivity()
            }

            override fun onSplashAdExposure(ad: ISplashAd) {
                LogUtils.logInfoWithTag("splash","handleSplashAd--onSplashAdExposure")
                DataAPI.splashAdShow(ad.getAdData())
                DataAPI.httpAdShow(ad.getAdData())
            }

            override fun onSplashAdLoadFail(code: Int, msg: String) {
                LogUtils.logInfoWithTag("splash","handleSplashAd--onSplashAdLoadFail")
                if (LogUtils.isDebug) {
                    LogUtils.printAd("onSplashAdLoadFail: $code, $msg")
                }
                startVideoActivity()
            }

            override fun onSplashAdLoadSuccess(ad: ISplashAd) {
                mSplashAd = ad
                mBinding.rlAdContainer.visibility = View.VISIBLE
                ad.showWith(mBinding.flAdContent)
                LogUtils.logInfoWithTag("splash","handleSplashAd--onSplashAdLoadSuccess"+SplashAdManager.getCountDownDuration())
                // A fallback: navigation fires after the ad countdown even if no close callback
                // arrives. If close arrives first, the guard makes this message a no-op.
                if (!mHasStartVideoPlay) {
                    mWeakHandler.removeMessages(GO_TO_PLAY_ACTIVITY)
                    mWeakHandler.sendEmptyMessageDelayed(GO_TO_PLAY_ACTIVITY, SplashAdManager.getCountDownDuration())
                }
            }
        })
    }

    private fun initObserve() {
        // Receives the restore record; null or missing video_info means there is no saved episode
        // to return to.
        mViewModel.restoreLiveData.observe(this, {
            LogUtils.logInfoWithTag("splash","restoreLiveData")
            try {
                AppInitializer.initSensorsData(true)
            }catch (e:Throwable){
                e.printStackTrace()
            }

            it?.let { series ->
                UserManager2.getInstance().setUid(series.user_id)
                if (!TextUtils.isEmpty(series.user_id)) {
                    SensorsDataAPI.sharedInstance().login(series.user_id)
                }
            }
            if (it == null || it.video_info == null) {
                LogUtils.logInfoWithTag("splash","startOpenSplash")
                startOpenSplash()
            } else {
                // Stored so the next launch's initVideoPre can start preloading before this
                // request answers.
                PrefsUtil.setString("SP_RESTORE_VIDEO_PLAY_INFO", JsonUtils.toJsonString(it))
                //预载这集视频
                val qxd = PlayVideoHelper.getQxd(it)
                if (qxd != null) {
                    //预载预加载这集视频
                    val videoInfoBean = qxd.video_info
                    if (videoInfoBean != null) {
                        // The start offset is init_play_time divided by 1000, appended to the
                        // full-HD URL as a query parameter.
                        val url = videoInfoBean.video_url_fhd + "&start=" + videoInfoBean.init_play_time / 1000
                        PlayVideoHelper.proxy.preload(url, PlayVideoHelper.getPreloadPercent())
                    }
                    if (!TextUtils.isEmpty(qxd.click_time)) {
                        PrefsUtil.setString("SC_CLICK_TIME", qxd.click_time)
                    }
                    if (!TextUtils.isEmpty(qxd.slot_id)) {
                        PrefsUtil.setString("SC_SLOT_ID", qxd.slot_id)
                    }
                    if (!TextUtils.isEmpty(qxd.regist_slot_id)) {
                        PrefsUtil.setString("REGIST_SLOT_ID", qxd.regist_slot_id)
                    }
                }
                // The restore path never shows a splash ad: home opens after 1000 ms.
                mWeakHandler.removeMessages(GO_TO_PLAY_ACTIVITY)
                mWeakHandler.sendEmptyMessageDelayed(GO_TO_PLAY_ACTIVITY, 1000)
                AppInitializer.initSensorsProperties()
            }
        })
        // A failed restore request falls back to the same splash and ad path as a missing record.
        mViewModel.restoreErrorLiveData.observe(this, {
            LogUtils.logInfoWithTag("splash"," error startOpenSplash")
            startOpenSplash()
        })
    }

    /**
     * 预加载这集视频
     */
    private fun initVideoPre() {
        // Uses the record saved by an earlier launch, so preloading can begin before the restore
        // reply arrives.
        val json = PrefsUtil.getString2("SP_RESTORE_VIDEO_PLAY_INFO")
        if (!TextUtils.isEmpty(json)) {
            val restoreBean = JsonUtils.fromJson2(json, VideoSeriesInfoBean::class.java)
            if (restoreBean != null && restoreBean.video_info != null) {
                //预载预加载这集视频
                val qxd = PlayVideoHelper.getQxd(restoreBean)
                if (qxd != null) {
                    val videoInfoBean = qxd.video_info
                    if (videoInfoBean != null) {
                        val url = videoInfoBean.video_url_fhd + "&start=" + videoInfoBean.init_play_time / 1000
                        PlayVideoHelper.proxy.preload(url, PlayVideoHelper.getPreloadPercent())
                    }
                }
            }
        }
    }


    private fun initView() {
        // Starts the app-init request first; the restore request comes later, after the agreement
        // and identifier steps.
        mViewModel.fetchAppInit()
        initVideoPre()
        RicherTextManager.start()
        if (needDisplaySplashAd) {
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(45))
            layoutParams.setMargins(
                0,
                CommonUtils.dpToPx(60),
                0,
                CommonUtils.dpToPx(120)
            )
            mBinding.ivLogoText.layoutParams = layoutParams
        }
        // Skipping navigates at once; a repeat tap does nothing once navigation has started.
        mBinding.tvJumpText.click {
            startVideoActivity()
        }
    }

    /**
     * 显示用户协议框
     */
    private fun showAgreementDialog() {
        // The dialog and its callback are created once and reused on later calls.
        if (mPrivacyAgreementDialog == null) {
            mPrivacyAgreementDialog = PrivacyAgreementDialog(this,
                object : PrivacyAgreementDialog.CallBack {
                    override fun onAgree() {
                        PushManager.initRegistrationId(this@SplashActivity)
                        checkReadPermissions()
                        mViewModel.userRegister("1")
                    }
                })
        }
        // Not cancelable, so the flow only continues through onAgree.
        mPrivacyAgreementDialog?.setCancelable(false)
        EventTracker.getInstance().trackPrivacyPopUpExposure()
        mPrivacyAgreementDialog?.show()
        needDisplaySplashAd = false
    }

    private fun checkReadPermissions() {
        // The install event is tracked before the identifier lookup, on every root launch past the
        // agreement.
        trackAppInstall()
        if (TextUtils.isEmpty(AppInitializer.oaid)) {
            LogUtils.logInfoWithTag("fetchAdClickRestore","1=="+AppInitializer.oaid)
            OAIdUtils.updateOadId(this@SplashActivity) {
                LogUtils.logInfoWithTag("fetchAdClickRestore","updateOadId=="+AppInitializer.oaid)
                if(mIsFetchAdClickRestore){
                    return@updateOadId
                }
                fetchAdClickRestore()
            }
            // If no identifier arrives within 1000 ms, a timeout event is tracked and the restore
            // is requested anyway.
            mWeakHandler.postDelayed({
                if (!mIsFetchAdClickRestore) {
                    DataAPI.track("OaidGetTimeout")
                    fetchAdClickRestore()
                }
            }, 1000)
        } else {
            LogUtils.logInfoWithTag("fetchAdClickRestore","not null=="+AppInitializer.oaid)
            fetchAdClickRestore()
        }
    }

    private fun fetchAdClickRestore() {
        LogUtils.logInfoWithTag("fetchAdClickRestore",mIsFetchAdClickRestore.toString())
        mViewModel.fetchAdClickRestore()
        // The flag is set after the request, and both callers check it first, so the restore is
        // normally requested once per launch.
        mIsFetchAdClickRestore = true
    }

    private fun startOpenSplash() {
        // The flag is false only on the very first run. That run sets isTestUser and debugMode to
        // true and stores the flag; every later run sets both to false.
        val isFirstOpen = PrefsUtil.getBoolean2("SP_HAND_FIRST_OPEN")
        LogUtils.logInfoWithTag("splash","handleMessage--OPEN_SPLASH "+isFirstOpen)
        if(!isFirstOpen){
            AppInitializer.debugMode = true
            AppInitializer.isTestUser = true
            LogUtils.logInfoWithTag("splash","handleMessage--OPEN_SPLASH is_first_open "+AppInitializer.isTestUser)
            PrefsUtil.setBoolean("SP_HAND_FIRST_OPEN",true)
        }else{//关闭debug 模式
            AppInitializer.isTestUser = false
            AppInitializer.debugMode = false
            LogUtils.logInfoWithTag("splash","handleMessage--OPEN_SPLASH is_first_open "+AppInitializer.isTestUser)
        }

        // Both branches end here, so the splash ad decision always follows the first-open check.
        handleSplashAd()
    }

    private fun startVideoActivity() {
        if (!mHasStartVideoPlay) {
            // Replaces any delayed message with an immediate one; does nothing once navigation has
            // started.
            mWeakHandler.removeMessages(GO_TO_PLAY_ACTIVITY)
            mWeakHandler.sendEmptyMessage(GO_TO_PLAY_ACTIVITY)
        }
    }

    private fun trackAppInstall() {
        try {
            val obj = JSONObject()
            obj.put("DownloadChannel", AppInitializer.getChannel())
            SensorsDataAPI.sharedInstance().trackAppInstall(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME -> true
            // Back is consumed, so the user cannot leave the splash by pressing back.
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a resume more than 200 ms after an ad click counts as a return from the ad.
        // Example: click at 10000, resume at 15000 gives 5000 > 200, so the timestamp resets and
        // home opens 200 ms later.
        if (justClickedSplashAd > 0 && SystemClock.elapsedRealtime() - justClickedSplashAd > 200) {
            justClickedSplashAd = 0
            mWeakHandler.removeMessages(GO_TO_PLAY_ACTIVITY)
            mWeakHandler.sendEmptyMessageDelayed(GO_TO_PLAY_ACTIVITY, 200)
        }
    }
}
