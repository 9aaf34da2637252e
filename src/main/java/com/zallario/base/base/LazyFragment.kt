package com.zallario.base.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A fragment that loads its data the first time it is shown (resumed) rather than when created,
 * so pages a ViewPager builds ahead cost nothing until opened. Subclasses make their own view;
 * initView() runs once it exists, lazyLoadData() on the first resume after that.
 */
abstract class LazyFragment : Fragment() {
    private var loaded = false
    private val loadSirPage = LoadSirPage()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view needs its data again.
        loaded = false
    }

    open fun initView() {}

    abstract fun lazyLoadData()

    /** Puts the loading / empty state pages over [view]. */
    fun setLoadSir(view: View) = loadSirPage.register(view)
    fun showLoading() = loadSirPage.showLoading()
    fun showEmpty() = loadSirPage.showEmpty()
    fun showContent() = loadSirPage.showContent()
}
