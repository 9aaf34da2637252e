/*
 * Relays the music service's play and pause changes to the screen's coin task and new-user
 * handlers, while completion and song-switch callbacks are ignored.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.music.MusicCallbacks
import com.zallario.peanut.music.Song

/** 音乐的播放暂停监听 **/
class ServicePlayStatusListener(
    private val activity: VideoPlayActivity
) : MusicCallbacks.PlayStatusListener {

    override fun onComplete(song: Song?) = Unit
    override fun onSwitchLast(song: Song?) = Unit
    override fun onSwitchNext(song: Song?) = Unit

    override fun onPlayStatusChanged(isPlaying: Boolean) {
        // Resuming restores coin progress before notifying handlers; pausing runs the same steps
        // in reverse, pausing coin progress last.
        if (isPlaying) {
            // 播放
            activity.mCoinTaskHandler.resumeProgress()
            activity.mCoinTaskHandler.onVideoResume()
            activity.mNewUserRPHandler.onVideoResume()
        } else {
            // 暂停
            activity.mNewUserRPHandler.onVideoPause()
            activity.mCoinTaskHandler.onVideoPause()
            activity.mCoinTaskHandler.pauseProgress()
        }
    }
}
