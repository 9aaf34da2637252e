/*
 * Implements all four play status callbacks with empty bodies, so registering it ignores status
 * changes, completion, and next or last switches.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.music.MusicCallbacks
import com.zallario.peanut.music.Song

class EmptyPlayStatusListener : MusicCallbacks.PlayStatusListener {
    override fun onPlayStatusChanged(isPlaying: Boolean) {
        // intentionally empty
    }

    override fun onComplete(song: Song?) {
        // intentionally empty
    }

    override fun onSwitchNext(song: Song?) {
        // intentionally empty
    }

    override fun onSwitchLast(song: Song?) {
        // intentionally empty
    }
}
