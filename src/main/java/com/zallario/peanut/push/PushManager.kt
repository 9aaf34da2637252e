package com.zallario.peanut.push

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.zallario.peanut.repo.AppRepository
import com.zalroro.common.util.PrefsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Push registration: keeps JPush's registration id under J_PUSH_ID, sends it to the server
 * (getpushconf) and applies the alias and tags the server answers with. Without an id (JPush has
 * not registered) nothing is sent.
 */
object PushManager : KoinComponent {

    private val repository: AppRepository by inject()

    // Not tied to the splash screen, which finishes before the answer may arrive.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun initRegistrationId(context: Context) {
        val regId = JPushInterface.getRegistrationID(context)
        if (TextUtils.isEmpty(regId)) {
            return
        }
        PrefsUtil.setString("J_PUSH_ID", regId)
        val appContext = context.applicationContext
        scope.launch {
            repository.fetchPushInfo(regId).catch { it.printStackTrace() }.collect { info ->
                if (!TextUtils.isEmpty(info.ali)) {
                    JPushInterface.setAlias(appContext, 1, info.ali)
                }
                if (!info.tags.isNullOrEmpty()) {
                    JPushInterface.setTags(appContext, 2, info.tags!!.toSet())
                }
            }
        }
    }
}
