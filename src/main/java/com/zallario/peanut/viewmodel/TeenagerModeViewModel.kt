/*
 * Reads and updates teenager-mode settings through the repository, with each call wrapped in
 * requestAsLiveData.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class TeenagerModeViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun fetchTeenagerModeInfo() = requestAsLiveData { repository.getTeenagerModeInfo() }
    /**
     * The status and pwd values go unchanged to repository.opTeenagerMode.
     */
    fun submitTeenagerMode(status: Int, pwd: String) =
        requestAsLiveData { repository.opTeenagerMode(status, pwd) }

}
