package com.zallario.ui.bannerview;

/**
 * Page callback of {@link BannerViewPager}: position is the data position, pagePosition the
 * position of the page in the inner ViewPager2 (they differ once the banner loops).
 */
public interface CustomPageChangeCallback {
    void onPageSelected(int position, int pagePosition);
}
