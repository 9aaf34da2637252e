/*
 * Static dispatchers forward a coil Target and an optional drawable to matching start, error or
 * success extension functions, so Java callers need no instance. The extensions are marked
 * main-thread, so dispatch should happen there.
 */
package app.target

import android.graphics.drawable.Drawable

import androidx.annotation.MainThread

import coil.target.Target

/**
 * Start, error and success callbacks for a [Target]; the callbacks themselves do nothing.
 */
object TargetCallbacks {

    @JvmStatic
    fun dispatchStart(target: Target, placeholder: Drawable?) {
        target.notifyStart(placeholder)
    }

    @JvmStatic
    fun dispatchError(target: Target, error: Drawable?) {
        target.notifyError(error)
    }

    @JvmStatic
    fun dispatchSuccess(target: Target, result: Drawable?) {
        target.notifySuccess(result)
    }

    /**
     * JvmStatic exposes this extension to Java as a static method taking the Target first.
     */
    @JvmStatic
    @MainThread
    fun Target.notifyStart(placeholder: Drawable?) {
    }

    @JvmStatic
    @MainThread
    fun Target.notifyError(error: Drawable?) {
    }

    @JvmStatic
    @MainThread
    fun Target.notifySuccess(result: Drawable?) {
    }
}
