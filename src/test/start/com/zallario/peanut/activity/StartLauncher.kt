package com.zallario.peanut.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zallario.peanut.R
import com.zallario.peanut.dialog.PrivacyAgreementDialog
import com.zallario.peanut.mine.AppStart
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The host's start command (README "Start"): the backend stand-in, then the app from its launcher
 * SplashActivity to the home screen, twice (first launch, agreeing as a person would; later
 * launch). Each home screen is left as target/start/<launch>.png plus its visible texts
 * (<launch>.txt, also printed). Runs only with -Dlaunch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartLauncher {

    private fun run(seconds: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun leave(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shown = texts(root)
        File(dir, "$name.txt").writeText(shown.joinToString("\n"))
        println("== $name: ${activity.javaClass.simpleName}, ${File(dir, "$name.png").absolutePath}")
        shown.forEach { println("   $it") }
    }

    private fun launch(name: String) {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        run(10) { ShadowDialog.getLatestDialog() is PrivacyAgreementDialog || shadowOf(splash).peekNextStartedActivity() != null }
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog is PrivacyAgreementDialog && dialog.isShowing) {
            println("== $name: privacy dialog: " + texts(dialog.window!!.decorView).joinToString(" | "))
            dialog.findViewById<View>(R.id.tv_yes)!!.performClick()
        }
        run(10) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity ?: return leave(splash, name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        run(5)
        leave(home, name)
        // the user quits with back twice (the feed then drops its play queue)
        home.onBackPressed()
        home.onBackPressed()
    }

    @Test
    fun start() {
        assumeTrue(System.getProperty("launch") != null)
        val server = AppStart.host(ApplicationProvider.getApplicationContext())
        try {
            launch("first-launch")
            launch("later-launch")
        } finally {
            server.stop()
            stopKoin()
        }
    }
}
