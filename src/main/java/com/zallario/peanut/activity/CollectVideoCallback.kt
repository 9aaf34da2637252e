/*
 * Applies the result of a collect request to the video play screen, sharing the favorite state
 * through a Ref holder that the caller can also read. It turns state "2" into "0", copies any
 * returned favorite count into the current video bean, and then branches on collectType. Type 1
 * refreshes either the music views or the video views, shows a toast and stores the state as an
 * Int on the current and next video beans. Any other type updates the series group bean and its
 * popup.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.LikeCollectBean
import com.zallario.peanut.bean.SeriesGroupBean
import kotlin.jvm.internal.Ref

class CollectVideoCallback(
    private val isFavorite: Ref.ObjectRef<String>,
    private val activity: VideoPlayActivity,
    private val collectType: Int,
    private val seriesGroupBean: SeriesGroupBean?
) : (LikeCollectBean?) -> Unit {

    override fun invoke(it: LikeCollectBean?) {
        // "2" becomes "0" here, before any view update or toInt call reads the holder, so those
        // later steps see "0" in place of "2".
        if (isFavorite.element == "2") {
            isFavorite.element = "0"
        }
        it?.let {

            activity.mCurrentVideoSeriesInfoBean?.count_favorite = it.count_favorite
        }
        if (collectType == 1) {
            if (activity.mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                activity.mMusicLandscapeControlView?.updateCollectState(isFavorite.element,activity.mCurrentVideoSeriesInfoBean?.count_favorite)
                activity.mMusicPortraitControlView?.updateCollectState(isFavorite.element,activity.mCurrentVideoSeriesInfoBean?.count_favorite)
            } else {
                activity.mVideoBusinessView?.updateCollectState(isFavorite.element,activity.mCurrentVideoSeriesInfoBean?.count_favorite)
                activity.mVideoPortraitControlView?.updateCollectState(isFavorite.element,activity.mCurrentVideoSeriesInfoBean?.count_favorite)
            }
            if(isFavorite.element=="1"){
                activity.showToast("收藏成功，可在“我的-我的收藏”中查看")
            }else{
                activity.showToast("取消收藏")
            }

            // toInt throws NumberFormatException if the holder contains a non-numeric string.
            activity.mCurrentVideoSeriesInfoBean?.is_favorite = isFavorite.element.toInt()
            activity.mCurrentNextVideo?.is_favorite=isFavorite.element.toInt()
        } else {
            seriesGroupBean?.is_favorite=isFavorite.element
            val mSeriesGroupPop= activity.mPopManager.mSeriesGroupPop
            // The popup is refreshed only while it is showing; the bean above is updated either
            // way.
            if(mSeriesGroupPop?.isShowing()==true){
                activity.mPopManager.mSeriesGroupPop?.updateCollectStatus(isFavorite.element)
            }
        }

    }
}
