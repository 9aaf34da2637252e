/*
 * Passes the chosen gender string to repository.userRegister through requestAsLiveData and returns
 * the helper's result to the caller.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class SelectGenderViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun userRegister(gender: String) = requestAsLiveData { repository.userRegister(gender) }
}
