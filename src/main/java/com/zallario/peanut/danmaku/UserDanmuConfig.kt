/*
 * Holds the user's danmaku display settings as properties backed by PrefsUtil, so each read
 * queries the stored preferences and each assignment persists at once. Alpha, screen area, speed
 * and text size are floats with defaults; the last three default to the LEVEL_1 to LEVEL_4
 * constants. isOpen stores a string, and DANMU_OPEN and DANMU_CLOSE are its provided values.
 */
package com.zallario.peanut.danmaku

import com.zalroro.common.util.PrefsUtil

object UserDanmuConfig {

    var alpha: Float
        get() = PrefsUtil.getFloatWithDefault(DANMU_ALPHA_KEY, defaultAlpha)
        set(value) {
            PrefsUtil.setFloat(DANMU_ALPHA_KEY, value)
        }
    private const val DANMU_ALPHA_KEY = "danmu_alpha_key"
    private const val defaultAlpha = 80F

    var screenAreaLevel: Float
        get() = PrefsUtil.getFloatWithDefault(DANMU_SCREEN_AREA_KEY, defaultScreenLevel)
        set(value) {
            PrefsUtil.setFloat(DANMU_SCREEN_AREA_KEY, value)
        }
    private const val DANMU_SCREEN_AREA_KEY = "danmu_screen_area_key"
    private const val defaultScreenLevel = 1F // LEVEL_1, declared below
    const val LEVEL_1 = 1F
    const val LEVEL_2 = 2F
    const val LEVEL_3 = 3F
    const val LEVEL_4 = 4F

    var speedLevel: Float
        get() = PrefsUtil.getFloatWithDefault(DANMU_SPEED_KEY, defaultSpeedLevel)
        set(value) {
            PrefsUtil.setFloat(DANMU_SPEED_KEY, value)
        }
    private const val DANMU_SPEED_KEY = "danmu_speed_key"
    private const val defaultSpeedLevel = LEVEL_3


    var textSizeLevel: Float
        get() = PrefsUtil.getFloatWithDefault(DANMU_TEXT_SIZE_KEY, defaultTextSizeLevel)
        set(value) {
            PrefsUtil.setFloat(DANMU_TEXT_SIZE_KEY, value)
        }
    private const val DANMU_TEXT_SIZE_KEY = "danmu_text_size_key"
    private const val defaultTextSizeLevel = LEVEL_2

    const val DANMU_OPEN = "open"
    const val DANMU_CLOSE = "close"
    private const val OPEN_DANMU_KEY = "is_open_danmu_key"
    /**
     * Unlike the float settings, no default is passed here, so before the first assignment the
     * value is whatever PrefsUtil.getString2 returns for a missing key.
     */
    var isOpen: String
        get() = PrefsUtil.getString2(OPEN_DANMU_KEY)
        set(value) {
            PrefsUtil.setString(OPEN_DANMU_KEY, value)
        }


}
