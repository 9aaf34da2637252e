/*
 * Sends the quitLogin request to the repository through requestAsLiveData and returns the helper's
 * result for the screen to observe.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class SettingViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun quitLogin() = requestAsLiveData { repository.quitLogin() }
}
