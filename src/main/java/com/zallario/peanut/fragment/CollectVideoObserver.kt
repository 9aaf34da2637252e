package com.zallario.peanut.fragment

import com.zallario.peanut.bean.LikeCollectBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import kotlin.jvm.internal.Ref

class CollectVideoObserver(
    private val isFavorite: Ref.ObjectRef<String>,
    private val fragment: VideoGroupPlayFragment,
    private val collectType: Int,
    private val seriesGroupBean: SeriesGroupBean?
) : (LikeCollectBean?) -> Unit {

    override fun invoke(data: LikeCollectBean?) {
        // "2" is turned into "0" before anything reads the state, so the views, toasts and the Int
        // fields only ever see "0" or "1".
        if ("2" == isFavorite.element) {
            isFavorite.element = "0"
        }
        // A null response keeps the old favourite count, and only the flag changes.
        data?.let {
            fragment.mCurrentVideoSeriesInfoBean?.count_favorite = it.count_favorite
        }

        // Type 1 updates the current episode and its views; any other type only updates the series
        // group and its popup.
        if (collectType == 1) {
            if (fragment.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                fragment.mMusicLandscapeControlView?.updateCollectState(
                    isFavorite.element, fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
                fragment.mMusicPortraitControlView?.updateCollectState(
                    isFavorite.element, fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
            } else {
                fragment.mVideoBusinessView?.updateCollectState(
                    isFavorite.element, fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
                fragment.mVideoPortraitControlView?.updateCollectState(
                    isFavorite.element,
                    fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                )
            }

            if ("1" == isFavorite.element) {
                fragment.showToast("收藏成功，可在“收藏”中查看")
            } else {
                fragment.showToast("取消收藏")
            }

            fragment.mCurrentVideoSeriesInfoBean?.is_favorite = isFavorite.element.toInt()

            //对于下一个的收藏 进行下同步操作
            fragment.mCurrentNextVideo?.is_favorite = isFavorite.element.toInt()
            // Every feedType 0 item must be a VideoSeriesInfoBean, or the cast throws. Each gets
            // the current count.
            fragment.mAdapter.data.forEach {
                if (it.feedType == 0) {
                    val bean = it as VideoSeriesInfoBean
                    bean.is_favorite = isFavorite.element.toInt()
                    bean.count_favorite = fragment.mCurrentVideoSeriesInfoBean?.count_favorite
                }
            }
        } else {
            seriesGroupBean?.is_favorite = isFavorite.element
            if (fragment.mPopManager.mSeriesGroupPop?.isShowing() == true) {
                fragment.mPopManager.mSeriesGroupPop?.updateCollectStatus(isFavorite.element)
            }
        }
    }
}
