package com.zalroro.common.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalroro.common.globle.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrefsUtilTest {
    @Test
    fun preferenceWrittenIsReadBack() {
        AppInitializer.context = ApplicationProvider.getApplicationContext()
        PrefsUtil.setString("SP_UID", "42")
        PrefsUtil.setFloat("danmu_alpha", 0.5f)
        assertEquals("42", PrefsUtil.getString2("SP_UID"))
        assertEquals(0.5f, PrefsUtil.getFloatWithDefault("danmu_alpha", 1f), 0f)
    }
}
