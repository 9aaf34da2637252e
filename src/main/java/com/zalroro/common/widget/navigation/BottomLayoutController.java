/*
 * Defines how a bottom navigation bar links to a ViewPager and how it is shown or hidden.
 */
package com.zalroro.common.widget.navigation;

import androidx.viewpager.widget.ViewPager;

interface BottomLayoutController {

    /**
     * 把 ViewPager 传进来，用来连接 ViewPager
     */
    void setupWithViewPager(ViewPager viewPager);

    /**
     * 显示底部导航栏
     */
    void showBottomLayout();

    /**
     * 隐藏底部导航栏
     */
    void hideBottomLayout();
}
