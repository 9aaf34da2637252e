package com.zallario.ui.seekbar

interface OnRangeChangedListener {

    /** isFromUser is true while the thumb is dragged and false once it is let go or set by code. */
    fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean)

    fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)

    fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
}
