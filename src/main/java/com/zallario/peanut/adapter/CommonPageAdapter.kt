/*
 * Serves a list of fragments to a ViewPager, and both the page count and the page lookup read the
 * same internal list.
 */
package com.zallario.peanut.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonPageAdapter(
    fm: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    /**
     * Appends rather than replaces, so calling this twice with the same list lists every fragment
     * twice, and then the pager is refreshed.
     */
    fun setData(data: MutableList<out Fragment>) {
        fragments.addAll(data)
        notifyDataSetChanged()
    }

}
