package com.zallario.base.loadsir

import com.kingja.loadsir.callback.Callback
import com.zallario.base.R

/** LoadSir page shown while the first data loads. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_loading
}
