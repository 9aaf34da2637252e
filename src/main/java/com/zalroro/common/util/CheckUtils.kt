package com.zalroro.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.zalroro.common.helper.UIHelper

class CheckUtils {
    companion object {
        @JvmStatic
        fun isBadActivity(activity: Activity?): Boolean = UIHelper.isBadActivity(activity)

        /** An Activity context (directly or wrapped) is bad when the Activity is; no context is bad. */
        @JvmStatic
        fun isBadContext(context: Context?): Boolean {
            var c = context ?: return true
            while (c is ContextWrapper && c !is Activity) c = c.baseContext ?: return false
            return c is Activity && isBadActivity(c)
        }
    }
}
