package com.zallario.peanut.danmaku

import android.app.Application
import android.graphics.Bitmap
import com.bytedance.danmaku.render.engine.control.DanmakuConfig
import com.bytedance.danmaku.render.engine.render.draw.DrawItem
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.zallario.peanut.ext.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The danmaku registered through AdvancedDanmakuFactory: a liked one carries the like icon (as
 * high as the text) after its text; the same text with no like is only the text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvancedDanmakuDrawItemTest {

    private val config = DanmakuConfig()

    private fun measuredWidth(diggState: Int): Float {
        @Suppress("UNCHECKED_CAST")
        val item = AdvancedDanmakuFactory().generateDrawItem() as DrawItem<AdvancedDanmakuData>
        item.bindData(AdvancedDanmakuData().apply {
            textData = TextData().apply { text = "好看" }
            diggData = DiggData().apply {
                this.diggState = diggState
                diggIcon = BitmapData().apply { bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888) }
            }
        })
        item.measure(config)
        return item.width
    }

    @Test
    fun likedDanmakuIsWiderByTheLikeIcon() {
        val plain = measuredWidth(DIGG_STATE_NONE)
        assertEquals(plain + 4.dp + config.text.size, measuredWidth(DIGG_STATE_SELF_DIGG), 0.01f)
    }
}
