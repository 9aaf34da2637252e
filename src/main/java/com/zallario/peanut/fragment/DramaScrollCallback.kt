/*
 * Scrolls the fragment's pager to a given index, skipping any index at or beyond the video list
 * size.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.databinding.FragmentVideoPlayBinding

internal class DramaScrollCallback(private val fragment: VideoGroupPlayFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index < fragment.mVideoList.size) {
            (fragment.mBinding as FragmentVideoPlayBinding).vpList.postDelayed({
                fragment.mViewPagerImpl?.scrollToPosition(index)
            }, 300)
        }
    }
}
