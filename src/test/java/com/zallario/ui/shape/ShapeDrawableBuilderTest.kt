package com.zallario.ui.shape

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.test.core.app.ApplicationProvider
import com.zallario.ui.shape.view.ShapeTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShapeDrawableBuilderTest {

    @Test
    fun solidColourChangeReachesTheBackground() {
        val view = ShapeTextView(ApplicationProvider.getApplicationContext<Context>())

        view.shapeDrawableBuilder.setSolidColor(Color.RED).intoBackground()

        assertEquals(Color.RED, (view.background as GradientDrawable).color!!.defaultColor)
    }
}
