package com.zalroro.peanut.videoAd.ad

import android.content.Context
import android.content.pm.PackageManager

/** Finds what a clicked ad leads to ([AdSceneType]). */
object AdSceneHelper {

    fun findAdScene(ad: IFeedAd): AdSceneType {
        return if (ad.isAppAd()) AdSceneType.DOWNLOAD else AdSceneType.LAND_PAGE
    }

    /** An app ad whose app is already installed opens it (ACTIVE); otherwise it downloads. */
    fun findAdScene(context: Context, ad: IVideoAdData): AdSceneType {
        if (!ad.isAppAd()) return AdSceneType.LAND_PAGE
        val pkg = ad.appPackageName() ?: return AdSceneType.DOWNLOAD
        return try {
            context.packageManager.getPackageInfo(pkg, 0)
            AdSceneType.ACTIVE
        } catch (e: PackageManager.NameNotFoundException) {
            AdSceneType.DOWNLOAD
        }
    }
}
