package com.zallario.peanut.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallario.base.base.BaseViewModel
import com.zallario.base.utils.ToastUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Runs the request that [block] builds in viewModelScope and returns a LiveData that receives its
 * result. On failure nothing is posted to that LiveData: the error message is toasted unless
 * [showErrorToast] is false, and [onError] gets the Throwable.
 */
fun <T> BaseViewModel.requestAsLiveData(
    showErrorToast: Boolean = true,
    onError: ((Throwable) -> Unit)? = null,
    block: suspend () -> Flow<T>
): LiveData<T> {
    val liveData = MutableLiveData<T>()
    requestWithFlow(block = block, onSuccess = { liveData.value = it }, onFailed = {
        if (showErrorToast) ToastUtil.show(it.msg)
        onError?.invoke(it)
    })
    return liveData
}

/**
 * Runs the request that [block] builds in viewModelScope and hands each result to [onSuccess] and
 * a failure to [onFailed], both on the main thread.
 */
fun <T> BaseViewModel.requestWithFlow(
    block: suspend () -> Flow<T>,
    onSuccess: (T) -> Unit,
    onFailed: ((Throwable) -> Unit)? = null
) {
    viewModelScope.launch {
        // Wrapped so that an exception thrown while block() builds the request is caught too.
        flow { emitAll(block()) }
            .catch { onFailed?.invoke(it) }
            .collect { onSuccess(it) }
    }
}
