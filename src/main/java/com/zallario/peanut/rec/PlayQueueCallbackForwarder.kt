package com.zallario.peanut.rec

import com.zallario.peanut.bean.SeriesStubBean

/** Forwards the play queue result to the given callback. */
class PlayQueueCallbackForwarder(
    private val callback: PlayQueueLoadDataCallback
) : PlayQueueLoadDataCallback {
    /**
     * Passes the list through unchanged.
     */
    override fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>) {
        callback.onPlayQueueCompleted(seriesList)
    }
}
