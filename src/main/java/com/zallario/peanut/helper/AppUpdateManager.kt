/*
 * Shows an app update prompt from a CheckVersionBean.VersionUpdate and, if the user accepts,
 * downloads the APK through PlayViewModel and passes it to the installer. showAppUpdateDialog must
 * run first, because it creates the dialog that downloadApk later sends progress to. For
 * non-forced updates it shows the prompt at most once per period days, using a timestamp kept in
 * prefs. When the prompt is skipped or the dialog is dismissed, APP_UPDATE is reported finished to
 * BusinessPriorityManager.
 */
package com.zallario.peanut.helper

import androidx.fragment.app.FragmentActivity
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.dialog.AppUpdateDialog
import com.zallario.peanut.utils.FileUtil
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import java.io.File
import java.net.URLDecoder

class AppUpdateManager(var activity: FragmentActivity, var mViewModel: PlayViewModel) {

    private var mAppUpdateDialog: AppUpdateDialog? = null

    private fun downloadApk(update: CheckVersionBean.VersionUpdate) {
        val url = URLDecoder.decode(update.package_url)
        val fileName = "wbl_app_" + update.new_version + ".apk"
        // The wbl folder is passed to deleteDirWithFile before the download starts. The file name
        // comes from new_version, so version 2.1.0 gives wbl_app_2.1.0.apk.
        FileUtil.deleteDirWithFile(File(FileUtil.getRootPath() + "/wbl/"))
        val downloadApkPath = FileUtil.getRootPath() + "/wbl/" + fileName
        // The activity is the lifecycle owner of this observer. Each emission moves the dialog's
        // progress button while the dialog is showing. A non-null result is treated as the
        // finished file path and starts the install.
        mViewModel.downLoadApk(url, downloadApkPath).observe(activity) { progress ->
            if (mAppUpdateDialog != null && mAppUpdateDialog!!.isShowing) {
                mAppUpdateDialog!!.updateProgressBtn(progress.progress)
            }
            val downloadApkFileFinish: String? = progress.result
            if (downloadApkFileFinish != null) {
                if (mAppUpdateDialog != null) {
                    mAppUpdateDialog!!.resetDownload()
                }
                AppUtils.installApk(activity, downloadApkFileFinish)
            }
        }
    }

    fun showAppUpdateDialog(appUpdateModel: CheckVersionBean.VersionUpdate) {
        // Only non-forced updates with a positive period are throttled. Forced updates skip this
        // block and always show.
        if (appUpdateModel.force_update == 0 && appUpdateModel.period > 0) {
            val lastTime =
                PrefsUtil.getLongWithDefault(KEY_LAST_SHOW_UPDATE_TIME, 0)
            val current = System.currentTimeMillis()
            // period is in days, so period 3 gives 3*24*60*60*1000 = 259,200,000 ms. A prompt
            // inside that window is skipped, and APP_UPDATE is still reported finished.
            if (current - lastTime < appUpdateModel.period * 24 * 60 * 60 * 1000L) {
                BusinessPriorityManager.updateBusinessFinish(BusinessType.APP_UPDATE)
                return
            }
            // The timestamp is saved just before the dialog is built, not when the user answers
            // it.
            PrefsUtil.setLong(KEY_LAST_SHOW_UPDATE_TIME, System.currentTimeMillis())
        }
        mAppUpdateDialog = AppUpdateDialog(
            activity,
            appUpdateModel,
            object : AppUpdateDialog.CallBack {
                // Only non-forced updates show the background-download toast. Forced updates start
                // downloading without it.
                override fun onUpgradeNow() {
                    if (appUpdateModel.force_update == 0) {
                        ToastUtils.show("后台静默下载中...")
                    }
                    downloadApk(appUpdateModel)
                }

                // Declining a forced update closes the whole activity.
                override fun onTalkLater() {
                    if (appUpdateModel.force_update == 1) {
                        activity.finish()
                    }
                }

                // When the dialog is actually shown, its dismissal is the point where APP_UPDATE
                // is reported finished.
                override fun dismiss() {
                    BusinessPriorityManager.updateBusinessFinish(BusinessType.APP_UPDATE)
                }
            })
        mAppUpdateDialog!!.show()
    }

    companion object {
        const val KEY_LAST_SHOW_UPDATE_TIME: String = "key_last_show_update"
    }
}
