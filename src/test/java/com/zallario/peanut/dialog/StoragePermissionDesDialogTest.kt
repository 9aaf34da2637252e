package com.zallario.peanut.dialog

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.zallario.peanut.R
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dialog's renamed EventBus calls reach a subscriber through the real EventBus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoragePermissionDesDialogTest {
    private val events = mutableListOf<Any>()

    @Subscribe fun onPause(e: VideoPauseEvent) { events += e }
    @Subscribe fun onResume(e: VideoResumeEvent) { events += e }

    @Test
    fun showPausesAndDismissResumesThePlayer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        EventBus.getDefault().register(this)
        try {
            val dialog = StoragePermissionDesDialog(activity, object : StoragePermissionDesDialog.CallBack {
                override fun show() {}
                override fun dismiss() {}
            })
            dialog.show()
            dialog.dismiss()
            assertEquals(listOf(VideoPauseEvent::class, VideoResumeEvent::class), events.map { it::class })
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
