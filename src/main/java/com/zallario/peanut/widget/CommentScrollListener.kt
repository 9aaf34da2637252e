package com.zallario.peanut.widget

import androidx.recyclerview.widget.RecyclerView
import com.zallario.peanut.helper.PlayVideoHelper

/**
 * As the normal comment list does: video thumbnails may only be set while the list is idle, not
 * during a scroll or fling.
 */
class CommentScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        PlayVideoHelper.setCanSetVideoThum(newState == RecyclerView.SCROLL_STATE_IDLE)
    }
}
