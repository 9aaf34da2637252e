/*
 * Applies the result of a like toggle to the video play fragment. It normalizes the caller's
 * shared flag, refreshes the like count and state on the music or video views, and writes the flag
 * as an int onto the current and next video.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.LikeCollectBean
import kotlin.jvm.internal.Ref

internal class VideoLikeCallback(
    private val isLike: Ref.ObjectRef<String>,
    private val fragment: VideoPlayFragment
) : (LikeCollectBean?) -> Unit {

    override fun invoke(bean: LikeCollectBean?) {
        // A "2" becomes "0" in the shared holder, so the caller also sees "0".
        if (isLike.element == "2") {
            isLike.element = "0"
        }
        bean?.let {
            fragment.mCurrentVideoSeriesInfoBean?.count_like = it.count_like
        }

        // Unlike the collect path, the non-music branch updates only the business view.
        if (fragment.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
            fragment.mMusicLandscapeControlView?.updatePrizeState(
                isLike.element,
                fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
            fragment.mMusicPortraitControlView?.updatePrizeState(
                isLike.element,
                fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
        } else {
            fragment.mVideoBusinessView?.updatePrizeState(
                isLike.element,
                fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
        }
        fragment.mCurrentVideoSeriesInfoBean?.let {
            // parseInt throws for a non-numeric flag; for example, "1" sets is_like to 1.
            it.is_like = Integer.parseInt(isLike.element)
        }
        fragment.mCurrentNextVideo?.let {
            it.is_like = Integer.parseInt(isLike.element)
        }
    }
}
