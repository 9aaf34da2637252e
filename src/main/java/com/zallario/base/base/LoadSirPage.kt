package com.zallario.base.base

import android.view.View
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zallario.base.loadsir.EmptyCallback
import com.zallario.base.loadsir.LoadingCallback

/** The LoadSir state pages (loading / empty / content) over one view, for BaseVmActivity and LazyFragment. */
internal class LoadSirPage {
    private var loadService: LoadService<*>? = null

    fun register(view: View) {
        loadService = LoadSir.getDefault().register(view, null)
    }

    fun showLoading() {
        loadService?.showCallback(LoadingCallback::class.java)
    }

    fun showEmpty() {
        loadService?.showCallback(EmptyCallback::class.java)
    }

    fun showContent() {
        loadService?.showSuccess()
    }
}
