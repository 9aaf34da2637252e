/*
 * Reports the package named in a received broadcast to DeepCvrTaskHandler as installed.
 */
package com.zallario.peanut.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallario.peanut.task.DeepCvrTaskHandler

class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val data = intent?.data
        // A null intent or data gives a null package name, which is still passed on.
        val packName = data?.schemeSpecificPart
        DeepCvrTaskHandler.updateInstallStatus(true, packName)
    }

}
