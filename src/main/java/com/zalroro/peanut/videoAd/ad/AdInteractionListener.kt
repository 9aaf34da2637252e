package com.zalroro.peanut.videoAd.ad

/**
 * 插屏广告交互监听: what the shown ad reports back.
 */
interface AdInteractionListener : IAdListener, IVideoAdListener
