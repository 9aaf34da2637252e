/*
 * Lists the actions that a video page's controls can ask their handler to perform: navigation,
 * sharing, collecting and liking, playback and speed control, danmaku publishing and settings,
 * resolution, volume and brightness panels, comments, and music controls. Most methods take no
 * arguments, so the implementer must read any state it needs on its own.
 */
package com.zallario.peanut.widget

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.bean.SeriesGroupBean

interface VideoActionCallBack {
    fun quitApp()
    fun showFeedback()
    fun allDrama()
    fun nextDrama()
    fun share()
    fun collect()
    fun likeVideo()
    fun playPauseClick()
    fun onFastPlay(baseSpeed: Boolean)
    fun showPublishDanmu()
    fun appendDanmakuData()
    fun showDanmuSettingPop()
    fun openDanmu()
    fun closeDanmu()
    fun showDanmuLikePop(x: Float, y: Float, data: DanmakuData)
    fun showSeriesGroup(seriesGroupBean: SeriesGroupBean?)
    fun openVideoList()

    fun showResolution()

    fun showSpeed()
    fun photoZoom(isVertical: Boolean)

    fun showVoice()
    fun showBrightness()
    fun backLandscape()
    fun closePage()
    fun fullScreenPlay()
    fun seek()
    fun goSearch()
    fun goHistory()
    fun showDrama()
    fun showSpeedPopUp()
    fun openPortraitComment()
    fun openComment(type: String)
    fun showPortraitMorePop()
    fun openMineCenter()
    fun showMore()
    fun goVoteTalk()
    fun showHideMusicController()
    fun toggleMusicPlay()
}
