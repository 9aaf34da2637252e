package com.zalroro.peanut.videoAd.ad

/**
 * What a clicked ad leads to: opening an installed app, an app download, a landing page, or
 * something else.
 */
enum class AdSceneType {
    ACTIVE, DOWNLOAD, LAND_PAGE, OTHER
}
