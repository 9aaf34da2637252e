/*
 * Runs four startup features one after another in a fixed order. init must be called first,
 * because it rebuilds the list with only the first entry ready. Callers ask
 * checkBusinessCanExecute before running a feature and report completion with
 * updateBusinessFinish. That call marks the feature finished and, if the next entry has not
 * started, marks that entry ready and tells the subscribed listener to run it. All state lives in
 * this singleton and is shared by every caller.
 */
package com.zalroro.common.helper

import com.zalroro.common.util.LogUtils

/**
 *  描述:触发管理
 */
object BusinessPriorityManager {
    //功能未处理状态
    const val STATUS_NONE = 0
    //功能准备处理状态
    const val STATUS_READY = 1
    //功能结束处理状态
    const val STATUS_FINISH = 2
    /**
     * Only one listener is kept, and subscribe replaces any earlier one.
     */
    private var mExecuteListener: ExecuteListener? = null
    private var mBusinessPriorityList = mutableListOf<BusinessPriorityBean>()

    fun init() {
        mBusinessPriorityList.clear()
        // 1. 签到，第一个执行
        mBusinessPriorityList.add(BusinessPriorityBean(BusinessType.SIGN, STATUS_READY))
        // 2. 更新
        mBusinessPriorityList.add(BusinessPriorityBean(BusinessType.APP_UPDATE, STATUS_NONE))
        // 3. 通知
        mBusinessPriorityList.add(BusinessPriorityBean(BusinessType.NOTIFICATION, STATUS_NONE))
        // 4. 金币任务
        mBusinessPriorityList.add(BusinessPriorityBean(BusinessType.COIN_TASK, STATUS_NONE))

    }

    fun subscribe(listener: ExecuteListener) {
        this.mExecuteListener = listener
    }


    /**
     * @param businessType  功能类型
     * @return Boolean  功能是否可执行
     */
    fun checkBusinessCanExecute(businessType: BusinessType): Boolean {
        LogUtils.logInfoWithTag("", "checkBusinessCanExecute ${businessType.des}")
        mBusinessPriorityList.forEach {
            if (it.businessType == businessType) {
                LogUtils.logInfoWithTag("checkBusinessCanExecute", "checkBusinessCanExecute ${it.status}")
                // Returns on the first match, so a type missing from the list, for example before
                // init, yields false.
                return it.status == STATUS_READY
            }
        }
        return false
    }


    /**
     * @param businessType  功能类型
     * 更新业务状态，如果此功能执行完毕并且后面功能还没执行的话执行下一个功能的回调
     */
    fun updateBusinessFinish(businessType: BusinessType) {
        LogUtils.logInfoWithTag("BusinessPriorityManager", "updateBusinessFinish ${businessType.des}")
        mBusinessPriorityList.forEachIndexed { index, it ->
            if (it.businessType == businessType) {
                if (it.status != STATUS_FINISH) {
                    mBusinessPriorityList[index].status = STATUS_FINISH
                }
                // Only a next entry still in STATUS_NONE advances, so finishing the same type
                // twice does not trigger it again, and finishing the last entry triggers nothing.
                // Example: finishing SIGN sets APP_UPDATE ready and calls execute(APP_UPDATE).
                if (mBusinessPriorityList.size > index + 1 && mBusinessPriorityList[index + 1].status == STATUS_NONE) {
                    mBusinessPriorityList[index + 1].status = STATUS_READY
                    LogUtils.logInfoWithTag("BusinessPriorityManager", "updateBusinessFinish  execute ${mBusinessPriorityList[index + 1].businessType.des}")
                    // With no subscriber, the next entry still becomes ready but nothing is told
                    // to run it.
                    mExecuteListener?.execute(mBusinessPriorityList[index + 1].businessType)
                }
            }
        }
    }

    interface ExecuteListener {
        //按照业务优先级执行下一个业务
        fun execute(businessType: BusinessType)
    }
}
