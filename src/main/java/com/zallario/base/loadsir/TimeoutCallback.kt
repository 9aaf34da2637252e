package com.zallario.base.loadsir

import com.kingja.loadsir.callback.Callback
import com.zallario.base.R

/** LoadSir page shown when a request timed out; it uses the error page layout. */
class TimeoutCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_error
}
