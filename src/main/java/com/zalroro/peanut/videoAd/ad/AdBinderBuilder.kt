package com.zalroro.peanut.videoAd.ad

import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** Which views of a self-rendered feed-ad layout show which part of the ad. */
class AdBinder(
    @LayoutRes val layoutId: Int,
    @IdRes val titleId: Int,
    @IdRes val mediaViewId: Int,
    @IdRes val callToActionId: Int,
    @IdRes val iconImageId: Int,
    val adContainer: ViewGroup?,
    val mediaContainer: ViewGroup?
)

class AdBinderBuilder(@LayoutRes private val layoutId: Int) {
    private var titleId = 0
    private var mediaViewId = 0
    private var callToActionId = 0
    private var iconImageId = 0
    private var adContainer: ViewGroup? = null
    private var mediaContainer: ViewGroup? = null

    fun titleId(@IdRes id: Int) = apply { titleId = id }
    fun mediaViewId(@IdRes id: Int) = apply { mediaViewId = id }
    fun callToActionId(@IdRes id: Int) = apply { callToActionId = id }
    fun iconImageId(@IdRes id: Int) = apply { iconImageId = id }
    fun adContainer(container: ViewGroup?) = apply { adContainer = container }
    fun mediaContainer(container: ViewGroup?) = apply { mediaContainer = container }

    fun build() = AdBinder(layoutId, titleId, mediaViewId, callToActionId, iconImageId, adContainer, mediaContainer)
}
