/*
 * Flips the like flag between "1" and "0", with null counting as not liked. The flag is read from
 * the constructor bean but written to the bean inside the danmaku data, which is cast to
 * MultiDanmakuData. The activity is then asked to like the constructor bean.
 */
package com.zallario.peanut.activity

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.danmaku.MultiDanmakuData

class DanmuLikeCallback(
    private val videoDanmakuBean: VideoDanmakuBean?,
    private val data: DanmakuData,
    private val activity: VideoPlayActivity
) : (VideoDanmakuBean?) -> Unit {
    override fun invoke(it: VideoDanmakuBean?) {
        // Nothing happens when the constructor bean is null.
        videoDanmakuBean?.let video@{
            if (videoDanmakuBean.is_like == null || videoDanmakuBean.is_like == "0") {
                (data as MultiDanmakuData).videoDanmakuBean?.is_like = "1"
            } else {
                (data as MultiDanmakuData).videoDanmakuBean?.is_like = "0"
            }
            activity.likeVideoDanmaku(videoDanmakuBean)
        }
    }


}
