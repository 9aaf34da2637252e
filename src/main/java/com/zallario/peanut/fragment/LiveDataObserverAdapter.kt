package com.zallario.peanut.fragment

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(it: Any?) {
        function.invoke(it)
    }

    // Adapters wrapping the same function are equal, so an observer can be removed by a new wrapper.
    override fun equals(other: Any?): Boolean =
        other is LiveDataObserverAdapter && function == other.function

    /**
     * The hash matches equals, so adapters wrapping one function share a hash bucket.
     */
    override fun hashCode(): Int = function.hashCode()
}
