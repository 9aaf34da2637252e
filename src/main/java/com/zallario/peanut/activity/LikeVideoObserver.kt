package com.zallario.peanut.activity

import com.zallario.peanut.bean.LikeCollectBean
import kotlin.jvm.internal.Ref

class LikeVideoObserver(
    private val isLike: Ref.ObjectRef<String>,
    private val activity: VideoPlayActivity
) : (LikeCollectBean?) -> Unit {

    override fun invoke(it: LikeCollectBean?) {

        // “2” becomes “0” first, so the views and is_like never receive “2”.
        if (isLike.element == "2") {
            isLike.element = "0"
        }

        // A null response leaves count_like unchanged.
        it?.let {

            activity.mCurrentVideoSeriesInfoBean?.count_like = it.count_like
        }
        // Photo-music items refresh the music control views. All other items refresh the video
        // views.
        if (activity.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
            activity.mMusicLandscapeControlView?.updatePrizeState(isLike.element,activity.mCurrentVideoSeriesInfoBean?.count_like)
            activity.mMusicPortraitControlView?.updatePrizeState(isLike.element,activity.mCurrentVideoSeriesInfoBean?.count_like)
        } else {
            activity.mVideoBusinessView?.updatePrizeState(isLike.element,activity.mCurrentVideoSeriesInfoBean?.count_like)
            activity.mVideoPortraitControlView?.updatePrizeState(isLike.element,activity.mCurrentVideoSeriesInfoBean?.count_like)
        }

        // toInt throws if isLike holds a non-numeric string.
        activity.mCurrentVideoSeriesInfoBean?.is_like = isLike.element.toInt()
        activity.mCurrentNextVideo?.is_like=isLike.element.toInt()

    }
}
