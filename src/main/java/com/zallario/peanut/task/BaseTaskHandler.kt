/*
 * A base task handler that acknowledges received tasks, returns false from execCommend and tracks
 * lifecycle state. onCreate keeps the activity weakly, and onResume and onPause toggle mIsPause
 * for subclasses to read.
 */
package com.zallario.peanut.task

import android.app.Activity
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import java.lang.ref.WeakReference

abstract class BaseTaskHandler : ITaskHandle {

    /**
     * The activity is held weakly, so this handler does not keep it from being collected.
     */
    private var mActivity : WeakReference<Activity>? = null
    var mIsPause: Boolean = false

    open override fun receiveTask(task: TaskScheduler.Task) {
        task.taskReceived()
    }

    override fun execCommend(command: TaskCommand): Boolean {
        if (LogUtils.DEBUG) {
            LogUtils.printAd("execCommend handler called: $command")
        }
        return false
    }

    override fun onCreate(activity: Activity) {
        mActivity = WeakReference(activity)
    }

    override fun onResume() {
        mIsPause = false
        if (LogUtils.DEBUG) {
            LogUtils.printAd("onResume handler called: $this")
        }
    }

    override fun onPause() {
        mIsPause = true
        if (LogUtils.DEBUG) {
            LogUtils.printAd("onPause handler called: $this")
        }
    }

    override fun onDestroy() {
        if (LogUtils.DEBUG) {
            LogUtils.printAd("onDestroy handler called: $this")
        }
    }

    fun getCurrentActivity(): Activity? {
        // This is null before onCreate runs or once the activity has been collected.
        return mActivity?.get()
    }

}
