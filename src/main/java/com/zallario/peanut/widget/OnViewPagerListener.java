package com.zallario.peanut.widget;

/**
 * 滑动监听
 */

public interface OnViewPagerListener {

    //初始化完成
    void onInitComplete();

    //释放监听
    void onPageRelease(boolean isNext,int position);

    //选中监听
    void onPageSelected(int position,boolean isBottom);

}
