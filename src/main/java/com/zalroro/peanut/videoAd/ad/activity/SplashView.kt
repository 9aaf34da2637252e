package com.zalroro.peanut.videoAd.ad.activity

import com.zalroro.common.baseactivity.BaseView

/**
 *开屏显示View
 */
interface SplashView : BaseView
