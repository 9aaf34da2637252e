package com.zalroro.peanut.videoAd.ad;

import android.content.Context;

import com.zalroro.peanut.videoAd.http.bean.AdBean;

/**
 * 一条加载好的激励视频
 */
public interface IRewardVideoAd {
    /** The slot the video came from. */
    AdBean getRawAd();

    void show(Context context, IRewardVideoAdListener listener);

    boolean hasSkipped();

    boolean hasReward();

    void destroy();
}
