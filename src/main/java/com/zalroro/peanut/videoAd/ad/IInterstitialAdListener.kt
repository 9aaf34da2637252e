package com.zalroro.peanut.videoAd.ad

/**
 * 插屏广告监听
 */
interface IInterstitialAdListener: IAdListener, IVideoAdListener
