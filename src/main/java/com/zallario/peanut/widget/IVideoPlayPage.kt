/*
 * Lets widgets ask a video play page for its current series info, player, play state and control
 * view, and push an updated comment count back.
 */
package com.zallario.peanut.widget

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView

interface IVideoPlayPage {
  fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean?
  fun getVideoView(): VideoView<ExoMediaPlayer>?
  fun getPlayState(): String
  fun updateCommentCount(commentCount: String)
  fun getVideoControlView(): VideoControlView?
}
