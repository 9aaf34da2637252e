/*
 * Exposes video list queries to the UI by wrapping each repository fetch in requestAsLiveData.
 * Every method forwards its arguments unchanged to the AppRepository call of the same name and
 * returns whatever requestAsLiveData builds from it. The view model keeps no state beyond the
 * repository.
 */
package com.zallario.peanut.viewmodel

import androidx.lifecycle.LiveData
import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.ThemeBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

class VideoListViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun fetchVideoChooseSeresList(seriesId: String) = requestAsLiveData {
        repository.fetchVideoChooseSeresList(seriesId)
    }

    fun fetchVideoCollectList(page: Int) = requestAsLiveData {
        repository.fetchVideoCollectList(page)
    }

    fun fetchVideoHistoryList(page: Int) = requestAsLiveData {
        repository.fetchVideoHistoryList(page)
    }

    fun fetchVideoLabelList() = requestAsLiveData {
        repository.fetchVideoLabelList()
    }

    /**
     * subTheme is nullable and is forwarded as is, alongside the required theme.
     */
    fun fetchVideoListByTheme(theme: String, subTheme: String?) = requestAsLiveData {
        repository.fetchVideoListByTheme(theme, subTheme)
    }

    fun fetchVideoPublishList(page: Int) = requestAsLiveData {
        repository.fetchVideoPublishList(page)
    }

}
