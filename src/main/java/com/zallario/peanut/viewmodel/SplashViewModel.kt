/*
 * Runs start-up requests against the repository and applies their results to app-wide state.
 * fetchAdClickRestore reports through the two LiveData fields, and fetchVideoSeriesInfoBySid
 * returns LiveData. fetchAppInit and userRegister only write singletons such as AppInitializer,
 * PrefsUtil, AdManager and UserManager2.
 */
package com.zallario.peanut.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.AppApplication
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.ext.requestWithFlow
import com.zallario.peanut.repo.AppRepository
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import android.text.TextUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class SplashViewModel(private val repository: AppRepository) : BaseViewModel() {

    /**
     * Receives the successful result of fetchAdClickRestore. postValue works from any thread, so
     * the field can be set whichever thread the callback runs on.
     */
    var restoreLiveData = MutableLiveData<VideoSeriesInfoBean>()
    /**
     * Receives the error when fetchAdClickRestore fails. Each call sets only one of the two
     * fields, so observers must watch both.
     */
    var restoreErrorLiveData = MutableLiveData<Throwable>()

    fun fetchAdClickRestore() {
        requestWithFlow(block = {
            repository.fetchAdClickRestore()
        }, onSuccess = {
            restoreLiveData.postValue(it)
        }, onFailed = {
            restoreErrorLiveData.postValue(it)
        })
    }

    fun fetchAppInit() {
        requestWithFlow(block = {
            repository.fetchAppInit()
        }, onSuccess = {
            if (it != null) {
                // The pub value becomes the in-memory user token and is then saved under
                // SP_PUB_KEY, so the stored copy matches what was just set.
                AppInitializer.userToken = it.pub
                PrefsUtil.setString("SP_PUB_KEY", AppInitializer.userToken)
                // Only a positive in_history_time replaces permissionDialogTime. A value of zero
                // or less leaves the earlier value in place.
                if (it.in_history_time > 0) {
                    AppInitializer.permissionDialogTime = it.in_history_time
                }
                // An exception from any entry stops the rest of the loop. It is printed and
                // swallowed, so the success handler still completes.
                try {
                    it.app?.forEach { ad ->
                        AdManager.initAppId(ad.supplier, ad.app_id)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, onFailed = {

        })
    }

    fun fetchVideoSeriesInfoBySid(
        sid: String?,
        vid: String?,
        playTime: String?
    ): LiveData<VideoSeriesInfoBean> {
        // The second argument is always null here; only sid, vid and playTime come from the
        // caller.
        return requestAsLiveData { repository.fetchVideoSeriesInfoBySid(sid, null, vid, playTime) }
    }

    fun userRegister(gender: String) {
        // On success the returned id is stored as the uid, and then task config, analytics
        // properties and ads are initialised. The analytics login runs only when the id is
        // non-empty, since id may be null.
        requestWithFlow(block = {
            repository.userRegister(gender)
        }, onSuccess = {
            UserManager2.getInstance().setUid(it?.id)
            TaskConfigManager.getData()
            AppInitializer.initSensorsProperties()
            AppApplication.initWblAd()
            if (!TextUtils.isEmpty(it?.id)) {
                SensorsDataAPI.sharedInstance().login(it?.id)
            }
        }, onFailed = {

        })
    }
}
