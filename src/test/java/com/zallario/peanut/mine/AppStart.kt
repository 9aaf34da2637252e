package com.zallario.peanut.mine

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zallario.peanut.R
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.activity.SplashActivity
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.wxapi.WXEntryActivity
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.WblHttpAddress
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app's start as StartJobTest runs it (AppApplication from the manifest, the backend stand-in,
 * the device id, the sticky battery broadcast, the music service's binder), for the mine and
 * outside-caller jobs.
 */
class AppStart {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendServer = host(app)

    companion object {
        /**
         * The backend stand-in with the app pointed at it, and the host's part of a start: the device
         * id a phone has (the app reads it from Settings), the sticky battery broadcast the system
         * holds (the players' top bars read it), the music service's binder for bindService, and
         * each activity's screen orientation from the manifest (the players are portrait until
         * turned), which a phone applies and Robolectric doesn't.
         */
        fun host(app: Application, deviceId: String = "5a11a7105ba7e001"): BackendServer {
            val server = BackendServer.start(0, File("stubs/server"))
            ApiPaths.BASE_URL = "http://127.0.0.1:" + server.port()
            WblHttpAddress.WBL_B = ApiPaths.BASE_URL
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
            Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100))
            val service = Robolectric.buildService(PlaybackService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, PlaybackService::class.java), service.onBind(Intent(app, PlaybackService::class.java)))
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    val declared = app.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation
                    if (declared != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) activity.requestedOrientation = declared
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            return server
        }

        /** The text of the last toast, the app's own black one (ToastUtils) included. */
        fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
            ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_msg)?.text?.toString()
    }

    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The next started activity of class [cls], skipping others the screens start meanwhile. */
    fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        runUntil {
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == cls.name) found = next
            }
            found != null
        }
        return found!!
    }

    /** First launch from the launcher: agree to the terms, the user registers, Home opens. */
    fun home(): HomeActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        runUntil { ShadowDialog.getLatestDialog() is PrivacyAgreementDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_yes).performClick()
        runUntil { !UserManager2.getInstance().uid.isNullOrEmpty() }
        return Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
    }

    /** What WeChat sends back once the user allows sign-in (as WXEntryActivityTest builds it). */
    fun weChatAllows(code: String) {
        val extras = Bundle()
        SendAuth.Resp().apply { errCode = 0; this.code = code }.toBundle(extras)
        val sdk = Build.VERSION.SDK_INT
        val intent = Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "")
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a("", sdk, "com.tencent.mm"))
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).create()
    }
}

/**
 * Runs the main looper until [done], moving its clock [step] at a time with [pauseMillis] of real
 * time between (the app's own threads answer meanwhile), for at most [seconds] of real time.
 */
fun runUntil(seconds: Long = 10, step: Duration = Duration.ofMillis(100), pauseMillis: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(pauseMillis)
    }
    assertTrue(done())
}
