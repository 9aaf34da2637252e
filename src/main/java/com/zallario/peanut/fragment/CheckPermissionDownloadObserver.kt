package com.zallario.peanut.fragment

import com.zallario.peanut.bean.VideoInfoBean
import com.tbruyelle.rxpermissions3.Permission
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil
import io.reactivex.rxjava3.functions.Consumer

class CheckPermissionDownloadObserver(
    private val fragment: VideoGroupPlayFragment,
    private val videoInfoList: List<VideoInfoBean>,
    private val onlyPicture: Boolean,
) : Consumer<Permission> {

    override fun accept(permission: Permission) {
        // The permission explanation dialog is closed first in every branch, so it never stays
        // open behind the result.
        fragment.mStoragePermissionDesDialog?.dismiss()
        if (permission.granted) {
            // 用户已经同意该权限
            fragment.startDownPhoto(videoInfoList, onlyPicture)
            EventTracker.getInstance().trackApplyStoragePermissionSuccess()
        } else if (permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，没有选中『不再询问』
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            // Both denial branches behave the same: the flag is saved and the settings dialog
            // shown, whether or not "don't ask again" was ticked.
            fragment.showStoragePermissionSettingDialog()
        } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            PrefsUtil.setBoolean("is_user_denied_storage_permission", true)
            fragment.showStoragePermissionSettingDialog()
        }
    }
}
