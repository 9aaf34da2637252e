/*
 * Declares four top-level Int constants with the values 0, 1, 3 and 4. It also declares a view
 * model whose four methods each wrap one repository call in requestAsLiveData.
 */
package com.zallario.peanut.viewmodel

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository

val dialFromAuto = 4
val dialFromBottom = 1
val dialFromCenter = 0
val dialFromPop = 3

class TaskCenterViewModel(private val repository: AppRepository) : BaseViewModel() {
    fun fetchInviteFriendInfo() = requestAsLiveData { repository.fetchInviteFriendInfo() }
    /**
     * The page number is forwarded unchanged to the repository.
     */
    fun fetchRewardRecordList(page: Int) =
        requestAsLiveData { repository.fetchRewardRecordList(page) }

    fun fetchShareDataInfo() = requestAsLiveData { repository.fetchShareDataInfo() }

    fun fetchTaskCenterData() = requestAsLiveData { repository.fetchTaskCenterData() }

}
