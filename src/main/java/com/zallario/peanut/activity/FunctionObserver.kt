/*
 * Adapts a plain lambda into a LiveData Observer that hands every changed value straight to it.
 */
package com.zallario.peanut.activity

import androidx.lifecycle.Observer

/** 数据监听 */
class FunctionObserver(
    private val function: (t: Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same lambda count as
     * one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
