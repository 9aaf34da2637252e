/*
 * Handles an RxPermissions storage permission result for the video play screen. It always
 * dismisses the explanation dialog first. If permission is granted, it starts downloading the
 * given videos, honoring onlyPicture, and tracks a success event. Otherwise it stores a denied
 * flag in preferences and shows the settings dialog.
 */
package com.zallario.peanut.activity

import com.zallario.peanut.bean.VideoInfoBean
import com.tbruyelle.rxpermissions3.Permission
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil
import io.reactivex.rxjava3.functions.Consumer

class StoragePermissionCallback<T>(
    private val activity: VideoPlayActivity,
    private val videoInfoList: List<VideoInfoBean>,
    private val onlyPicture: Boolean,
) :
    Consumer<Permission> {
    override fun accept(permission: Permission) {

        activity.mStoragePermissionDesDialog?.dismiss()
        if (permission.granted) {
            activity.startDownPhoto(videoInfoList, onlyPicture)
            EventTracker.getInstance().trackApplyStoragePermissionSuccess()
        } else if (permission.shouldShowRequestPermissionRationale) {
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            activity.showStoragePermissionSettingDialog()

        } else {
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            activity.showStoragePermissionSettingDialog()
        }
    }

}
