/*
 * Applies the result of a collect toggle to the video play fragment. The caller's shared flag
 * holder is read here and may be rewritten, so the caller sees the normalized value. With
 * collectType 1, the current video's favorite count and state go to either the music views or the
 * video views. A toast follows, and the flag is copied as an int onto the current and next video.
 * Any other type only marks the series group and refreshes its popup when it is visible.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.LikeCollectBean
import com.zallario.peanut.bean.SeriesGroupBean
import kotlin.jvm.internal.Ref

internal class VideoCollectCallback(
    private val isFavorite: Ref.ObjectRef<String>,
    private val fragment: VideoPlayFragment,
    private val collectType: Int,
    private val seriesGroupBean: SeriesGroupBean?
) : (LikeCollectBean?) -> Unit {

    override fun invoke(bean: LikeCollectBean?) {
        // A flag of "2" becomes "0" before any use, so "2" shows the cancel toast and sets
        // is_favorite to 0.
        if (isFavorite.element == "2") {
            isFavorite.element = "0"
        }
        // A null bean leaves the stored favorite count unchanged, and the views below still
        // receive the old count.
        bean?.let {
            fragment.mCurrentVideoSeriesInfoBean?.count_favorite = it.count_favorite
        }
        if (collectType == 1) {
            // Photo music items update both music control views; otherwise the business view and
            // the portrait control view are updated.
            if (fragment.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                fragment.mMusicLandscapeControlView?.updateCollectState(
                    isFavorite.element,
                    fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
                fragment.mMusicPortraitControlView?.updateCollectState(
                    isFavorite.element,
                    fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
            } else {
                fragment.mVideoBusinessView?.updateCollectState(
                    isFavorite.element,
                    fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
                fragment.mVideoPortraitControlView?.updateCollectState(
                    isFavorite.element,
                    fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
            }

            // Only exactly "1" counts as collected; "0" or any other value shows the cancel toast.
            if ("1" == isFavorite.element) {
                fragment.showToast("收藏成功，可在“收藏”中查看")
            } else {
                fragment.showToast("取消收藏")
            }

            fragment.mCurrentVideoSeriesInfoBean?.let {
                // parseInt throws NumberFormatException if the flag is not a decimal integer
                // string.
                it.is_favorite = Integer.parseInt(isFavorite.element)
            }
            fragment.mCurrentNextVideo?.let {
                it.is_favorite = Integer.parseInt(isFavorite.element)
            }
        } else {
            // Other collect types target the series group and store the flag as a string rather
            // than an int.
            seriesGroupBean?.is_favorite = isFavorite.element
            val mSeriesGroupPop = fragment.mPopManager.mSeriesGroupPop
            mSeriesGroupPop?.let {
                // The popup is refreshed only while it is showing; a hidden popup is left as it
                // is.
                if (it.isShowing) {
                    fragment.mPopManager.mSeriesGroupPop?.updateCollectStatus(isFavorite.element)
                }
            }
        }
    }
}
