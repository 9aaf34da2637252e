/*
 * Sets up process-wide libraries at startup and counts started activities to tell whether the app
 * is in the foreground. onCreate reads a stored agreement flag: only when it is true do crash
 * reporting, push, analytics and agreed-mode ad setup run, while AdManager and ConfigManager get
 * the flag's value on both branches. Then it registers the lifecycle callbacks and starts HTTP,
 * Koin, LoadSir and the player config. initWblAd repeats the agreed ad path later, and
 * isForeground is written only by the lifecycle callbacks.
 */
package com.zallario.peanut

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.memory.MemoryCache

import com.kingja.loadsir.core.LoadSir
import com.zallario.base.base.BaseApplication
import com.zallario.base.loadsir.EmptyCallback
import com.zallario.base.loadsir.ErrorCallback
import com.zallario.base.loadsir.LoadingCallback
import com.zallario.base.loadsir.TimeoutCallback
import com.zallario.base.utils.ActivityStackManager
import com.zallario.base.utils.AppGlobals
import com.zallario.peanut.di.allModule
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.widget.RefreshAnimHeader
import com.zallario.videoplayer.core.exo.ExoMediaPlayerFactory
import com.zallario.videoplayer.player.VideoViewConfig
import com.zallario.videoplayer.player.VideoViewManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalroro.common.config.ConfigManager
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.HttpInitializer
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.manager.TimerLoop

import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class AppApplication : BaseApplication(), ImageLoaderFactory {
    companion object {
        //APP是否处于前台
        var isForeground = false

        /**
         * Runs the agreed-mode ad setup that onCreate skips when the flag is false: it marks
         * agreement, initialises ads, fetches task config only if a user id is present, then
         * starts the timer loop and a retry of the task data. It reads AppInitializer.context, so
         * onCreate must have run first.
         */
        fun initWblAd() {

            ConfigManager.setHasAgree(true)
            //初始化 广告相关 Sdk
            val application = AppInitializer.context
            AdManager.initiation(application, true)
            // A null or empty uid means task config is not fetched here; retryData below still
            // runs.
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUid())) {
                TaskConfigManager.getData()
            }
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
    }

    /**
     * These run in the instance initializer, before onCreate, so every refresh layout created
     * later uses these default header and footer factories.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setEnableHeaderTranslationContent(true)
            RefreshAnimHeader(context)
        }
        // Each footer built also overwrites the shared "no more data" text; if AppGlobals.get()
        // returns null, that text becomes null.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            layout.setEnableLoadMoreWhenContentNotFull(false)
            ClassicsFooter.REFRESH_FOOTER_NOTHING = AppGlobals.get()?.getString(R.string.common_footer_not_more) //设置文案
            ClassicsFooter(context).apply {
                setDrawableSize(13f)
                setTextSizeTitle(13f)
                setFinishDuration(100)
                setAccentColorId(R.color.v_list_footer_text_color)
            }
        }
    }

    /**
     * Number of activities between onStart and onStop; dropping to 0 in onActivityStopped marks
     * the move to the background.
     */
    private var mActivityCount = 0

    /**
     * Koin must be started before anything is injected from allModule; onCreate calls this once.
     */
    private fun initKoin(){
        startKoin{
            // Android 上下文
            androidLogger(Level.NONE)//关闭日志
            androidContext(this@AppApplication)
            modules(allModule)
        }
    }

    private fun initVideoPlay(){
        //播放器相关配置
        VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                        //关闭日志
                        .setLogEnabled(false)
                        //使用ExoPlayer解码
                        .setPlayerFactory(ExoMediaPlayerFactory.create())
                        .build())
    }

    /**
     * On API 28 and above, animated images use the platform ImageDecoder, and below that
     * GifDecoder. An interceptor adds a fixed Referer header to every image request, and the
     * memory cache may use up to half of the app's available memory.
     */
    override fun newImageLoader(): ImageLoader {
        //支持gif
        return ImageLoader.Builder(this)
                .components{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .crossfade(true)
                .okHttpClient(
                        OkHttpClient.Builder()
                                .addInterceptor { chain ->
                                    var request: Request = chain!!.request()
                                    //请求头添加 referer
                                    request = request.newBuilder().header(
                                            "Referer", "http://images.example"
                                    ).build()
                                    chain.proceed(request)
                                }.build()
                )
                .memoryCache {
                    MemoryCache.Builder(getContext())
                            // Set the max size to 50% of the app's available memory.
                            .maxSizePercent(0.5)
                            .build()
                }
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Loads a native library first; if loading fails, the error propagates and onCreate does
        // not complete.
        System.loadLibrary("msaoaidsec")

        // Must be set before AppInitializer.init and before initWblAd reads it.
        AppInitializer.context = this
        AppInitializer.init()
        ConfigManager.load()

        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            //用户同意
            AppInitializer.initCrashReport(this)
            // Push and analytics init are wrapped separately, so a Throwable from either one is
            // only printed and the rest of onCreate still runs.
            try {
                //极光
                JPushInterface.setDebugMode(AppInitializer.isDebug) // 设置开启日志,发布时请关闭日志
                JPushInterface.init(this) // 初始化 JPush
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                AppInitializer.initSensorsData(true)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            //初始化 广告
            AdManager.initiation(this,true)
            ConfigManager.setHasAgree(true)
        }else{
            AdManager.initiation(this,false)
            ConfigManager.setHasAgree(false)
        }

        //添加Activity生命周期监听
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        //HTTP 初始化
        HttpInitializer.init(this)
        // These run on both agreement branches, after HTTP init.
        initKoin()
        setLoadSir()
        initVideoPlay()
    }

    private fun setLoadSir(){
        LoadSir.beginBuilder()
                .addCallback(ErrorCallback())
                .addCallback(LoadingCallback())
                .addCallback(EmptyCallback())
                .addCallback(TimeoutCallback())
                .commit()
    }

    /**
     * Created and destroyed activities are added to and removed from two activity lists; started
     * and stopped activities drive mActivityCount and isForeground.
     */
    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            """${activity.localClassName}==="""
            CommonUtils.addActivity(activity)
            ActivityStackManager.addActivityToStack(activity)

        }

        // Posts AppBackEvent(false) on every start, not only on return from background: going from
        // A to B gives B started (count 2), then A stopped (count 1), so one extra false event and
        // no true event.
        override fun onActivityStarted(activity: Activity) {
            LogUtils.logInfoWithTag("whj--", "onActivityStarted")
            isForeground = true
            mActivityCount++
            //通知 app回到前台
            EventBus.getDefault().post(AppBackEvent(false))
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        // Only when the count reaches 0, e.g. 1 to 0 after the last visible activity stops, is
        // isForeground cleared, the foreground start time reset to 0 and AppBackEvent(true)
        // posted.
        override fun onActivityStopped(activity: Activity) {
            mActivityCount--
            if (mActivityCount == 0) {
                isForeground = false
                LogUtils.logInfoWithTag("whj--", "进入后台 重置前台开始时间")
                TimeMemory.setChangeForegroundTime(0)
                //通知 app回到后台
                EventBus.getDefault().post(AppBackEvent(true))
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        // Removes the activity from both lists filled in onActivityCreated, so destroyed
        // activities do not stay in them.
        override fun onActivityDestroyed(activity: Activity) {
            CommonUtils.removeActivity(activity)
            ActivityStackManager.popActivityToStack(activity)
        }
    }
}
