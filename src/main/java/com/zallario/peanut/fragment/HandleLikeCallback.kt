/*
 * Applies the result of a like request to the current video. It normalizes the like state held in
 * a Ref shared with the caller, copies the returned like count and refreshes the like controls of
 * the active layout. It then writes the state back to both the current video and the queued next
 * video.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.LikeCollectBean
import kotlin.jvm.internal.Ref

class HandleLikeCallback(
    private val isLike: Ref.ObjectRef<String>,
    private val fragment: VideoGroupPlayFragment
) : (LikeCollectBean?) -> Unit {

    override fun invoke(data: LikeCollectBean?) {
        // Because isLike is a shared Ref, rewriting "2" to "0" here is also visible to the caller.
        if ("2" == isLike.element) {
            isLike.element = "0"
        }
        // A null result keeps the previous count, but the controls below still refresh.
        data?.let {
            fragment.mCurrentVideoSeriesInfoBean?.count_like = it.count_like
        }
        // Photo-music entries update the music controls; all others update the business and
        // portrait video views.
        if (fragment.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
            fragment.mMusicLandscapeControlView?.updatePrizeState(
                isLike.element, fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
            fragment.mMusicPortraitControlView?.updatePrizeState(
                isLike.element,
                fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
        } else {
            fragment.mVideoBusinessView?.updatePrizeState(
                isLike.element, fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
            fragment.mVideoPortraitControlView?.updateFavorite(
                isLike.element,
                fragment.mCurrentVideoSeriesInfoBean?.count_like
            )
        }
        // This is parsed after the "2" rewrite, so a state of "2" is stored as 0.
        fragment.mCurrentVideoSeriesInfoBean?.is_like = isLike.element.toInt()

        //对于下一个的点赞 进行下同步操作
        fragment.mCurrentNextVideo?.is_like = isLike.element.toInt()
    }
}
