package com.zallario.base.loadsir

import com.kingja.loadsir.callback.Callback
import com.zallario.base.R

/** LoadSir page shown when a list has no data. */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_empty
}
