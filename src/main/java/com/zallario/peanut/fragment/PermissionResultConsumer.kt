/*
 * Handles the result of a storage permission request for the video play fragment. The permission
 * explanation dialog is dismissed first in every case. A granted result starts the photo download
 * for the captured video list and records a success event. Any refusal stores a denied flag in
 * preferences and opens the settings dialog.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.VideoInfoBean
import com.tbruyelle.rxpermissions3.Permission
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil
import io.reactivex.rxjava3.functions.Consumer

internal class PermissionResultConsumer(
    private val fragment: VideoPlayFragment,
    private val videoInfoList: List<VideoInfoBean>,
    private val onlyPicture: Boolean
) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        fragment.mStoragePermissionDesDialog?.dismiss()
        if (permission.granted) {
            fragment.startDownPhoto(videoInfoList, onlyPicture)
            EventTracker.getInstance().trackApplyStoragePermissionSuccess()
        } else if (permission.shouldShowRequestPermissionRationale) {
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            fragment.showStoragePermissionSettingDialog()
        } else {
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            fragment.showStoragePermissionSettingDialog()
        }
    }
}
