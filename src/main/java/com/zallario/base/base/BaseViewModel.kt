package com.zallario.base.base

import androidx.lifecycle.ViewModel

/**
 * Parent of the app's ViewModels. Their requests run in viewModelScope (see
 * com.zallario.peanut.ext.requestAsLiveData), so leaving the screen cancels them.
 */
abstract class BaseViewModel : ViewModel()
