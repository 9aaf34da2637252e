package com.zallario.base.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The app's live activities in creation order, filled from the Application's lifecycle callbacks.
 * Held weakly, so a leaked entry never keeps a finished activity alive.
 */
object ActivityStackManager {
    private val stack = ArrayList<WeakReference<Activity>>()

    fun addActivityToStack(activity: Activity) {
        stack.add(WeakReference(activity))
    }

    fun popActivityToStack(activity: Activity) {
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    /** The most recently created activity still on the stack, or null. */
    fun getCurrentActivity(): Activity? = stack.lastOrNull { it.get() != null }?.get()

    val currentActivity: Activity?
        @JvmName("currentActivityOrNull") get() = getCurrentActivity()
}
