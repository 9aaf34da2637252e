/*
 * Ties the coin task handler and the new user handler to the music player's playing state;
 * completion and song switch events are ignored.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.music.MusicCallbacks
import com.zallario.peanut.music.Song

class VideoPlayStatusListener(private val fragment: VideoPlayFragment) : MusicCallbacks.PlayStatusListener {
    override fun onComplete(song: Song?) {
        //no op
    }

    override fun onSwitchLast(song: Song?) {
        //no op
    }

    override fun onSwitchNext(song: Song?) {
        //no op
    }

    /**
     * On resume, coin progress restarts before the resume hooks run; pause calls the same handlers
     * in exactly the reverse order, so progress stops last.
     */
    override fun onPlayStatusChanged(isPlaying: Boolean) {
        if (isPlaying) {
            fragment.mCoinTaskHandler.resumeProgress()
            fragment.mCoinTaskHandler.onVideoResume()
            fragment.mNewUserRPHandler.onVideoResume()
        } else {
            fragment.mNewUserRPHandler.onVideoPause()
            fragment.mCoinTaskHandler.onVideoPause()
            fragment.mCoinTaskHandler.pauseProgress()
        }
    }
}
