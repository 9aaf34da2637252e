/*
 * Forwards a paged search request to the repository through requestAsLiveData and returns the
 * helper's result. The page, search_target and keypoint_title values pass through unchanged and in
 * the same order.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class SearchViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun fetchSearchVideoList(page: Int, search_target: String, keypoint_title: String) =
        requestAsLiveData {
            repository.fetchSearchVideoList(page, search_target, keypoint_title)
        }
}
