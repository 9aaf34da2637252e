/*
 * Passes an auth code to repository.wxLogin through requestAsLiveData and returns whatever that
 * helper produces for the caller to observe.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class MineViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun wxLogin(authCode: String) = requestAsLiveData { repository.wxLogin(authCode) }
}
