package com.zallario.peanut.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallario.peanut.activity.SplashActivity
import com.zallario.peanut.bean.TargetActionBean
import org.json.JSONObject

/**
 * A tapped push notification: JPush broadcasts NOTIFICATION_OPENED with the notification's extras
 * (a JSON object carrying the target action's type and value). The app opens at SplashActivity,
 * which routes the target action.
 */
class JPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_NOTIFICATION_OPENED) return
        val target = try {
            val extras = JSONObject(intent.getStringExtra(EXTRA_EXTRA) ?: "")
            TargetActionBean(extras.getInt("type"), extras.optString("value"))
        } catch (e: Exception) {
            null
        }
        SplashActivity.start(context, target)
    }

    companion object {
        const val ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED"
        const val EXTRA_EXTRA = "cn.jpush.android.EXTRA"
    }
}
