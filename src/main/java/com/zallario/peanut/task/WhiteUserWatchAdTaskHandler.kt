/*
 * Shows an entry view that force-dispatches the scheduler's watch-ad task, but only once the task
 * config has ad_op_user equal to 1. onCreate finds and dims the view, wires its click to startTest
 * and registers with EventBus. onResume and receiveTask both call updateDisplay, which reveals the
 * view once and sets needUpdate. From then on, VideoControllerShowEvent drives the entry's
 * visibility, hiding it while the controller is shown.
 */
package com.zallario.peanut.task

import android.app.Activity
import android.view.View

import com.zallario.peanut.R
import com.zalroro.common.eventbus.VideoControllerShowEvent
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.isVisible
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhiteUserWatchAdTaskHandler : BaseTaskHandler() {
    private var mEnterView: View? = null
    private var mWatchAdTask: TaskScheduler.WatchAdTask? = null
    private var needUpdate = false

    private fun startTest() {
        // The task is re-read from TaskScheduler on each tap. A null task, or forceDispatch
        // returning false, shows the no-task toast.
        mWatchAdTask = TaskScheduler.watchAdTask
        if (mWatchAdTask?.forceDispatch() != true) {
            ToastUtils.showToast("暂无广告任务")
        }
    }

    private fun updateDisplay() {
        // After the view is visible, or after needUpdate is set, the config is no longer checked;
        // controller events handle visibility instead.
        if (mEnterView?.isVisible == true) {
            return
        }

        if (needUpdate) {
            return
        }

        val taskConfig = TaskConfigManager.taskConfig
        if (taskConfig != null && taskConfig.ad_op_user == 1) {
            mEnterView?.isVisible = true
            needUpdate = true
        } else {
            if (DebugConfig.isDebugBuild) {
            }
        }
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        mEnterView = activity.findViewById(R.id.opAdTestEnter)
        // The entry is drawn at 35% opacity.
        mEnterView?.alpha = 0.35f
        mEnterView?.setOnClickListener { startTest() }
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        updateDisplay()
    }

    override fun receiveTask(task: TaskScheduler.Task) {
        // Tasks arriving while paused are dropped without updating mWatchAdTask.
        if (mIsPause) {
            return
        }

        if (task is TaskScheduler.WatchAdTask) {
            if (LogUtils.debugEnabled) {
                LogUtils.logWtf("test playActivity watch ad task fired $task")
            }
            mWatchAdTask = task
        } else {
            // Non-ad tasks still refresh mWatchAdTask from the scheduler's current watch-ad task,
            // which may be null.
            mWatchAdTask = TaskScheduler.watchAdTask
            if (LogUtils.debugEnabled && mWatchAdTask != null) {
                LogUtils.logWtf("test playActivity watch ad task fired manually $task")
            }
        }

        updateDisplay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVideoControllerShowEvent(event: VideoControllerShowEvent) {
        if (needUpdate) {
            // This runs only once updateDisplay has revealed the entry. The entry is then the
            // inverse of the controller: hidden while the controller shows, visible when it hides.
            mEnterView.isVisible = !event.show
        }
    }
}
