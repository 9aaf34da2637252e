/*
 * Shows and drives a reward flow for a WeChat-login task. When a WeChatLoginTask arrives through
 * receiveTask, a top-right red-packet envelope is revealed with a timed HTML tip. A click on the
 * envelope, or a scroll command, opens a red-packet dialog that leads on to withdraw and
 * withdraw-success dialogs. A WxLoginEvent, received on the main thread, commits the task when the
 * shared login flag is set and the cached user is WeChat-logged-in. onCreate must run first, to
 * bind views and register with EventBus; onDestroy unregisters, dismisses dialogs, clears pending
 * callbacks and resets the shared task field.
 */
package com.zallario.peanut.task

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zallario.peanut.R
import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawItem
import com.zallario.peanut.dialog.WithdrawRedPacketDialog
import com.zallario.peanut.dialog.WithdrawSuccessDialog
import com.zallario.peanut.dialog.WithdrawWechatNotLoginDialog
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.VideoControllerShowEvent
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DateCountTool
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.isHidden
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TaskScheduler.WeChatLoginTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalroro.common.util.CheckUtils

class WeChatLoginTaskHandler : BaseTaskHandler() {
  /**
   * Created lazily on the main looper by getHandler; onDestroy removes everything still posted to
   * it.
   */
  private var mHandler: Handler? = null
  private var mMainContainer: View? = null
  private var mTopRightRedPacket: ViewGroup? = null
  private var mTipTextView: TextView? = null //领取提示
  private var mWechatLoginTask: WeChatLoginTask? = null
  private var mWithdrawRedPacketDialog: WithdrawRedPacketDialog? = null
  private var mWithdrawDialog: WithdrawDialog? = null // 提现
  private var mResultDialog: WithdrawSuccessDialog? = null // 提现结果
  /**
   * Once true, showRewardWhenScroll returns false at once for the rest of this instance's life,
   * without touching the daily or total counters again.
   */
  private var disablePop = false

  /**
   * 最多弹几次
   */
  private val MAX_SHOW_REWARD_TIME = 3

  /**
   * Submits the task only when a usable activity exists and the task reports valid. Both a
   * commitFailed callback and a non-success result call commitFailed on the task.
   */
  private fun commitTask() {
    val activity = getCurrentActivity() ?: return
    if (CheckUtils.isBadActivity(activity)) {
      return
    }
    val weChatLoginTask = mWechatLoginTask
    if (LogUtils.debugEnabled) {
      LogUtils.printAd("wechatCommit task " + weChatLoginTask + ", " + (weChatLoginTask?.isValid()))
    }
    // A null task also fails this test, because null != true; past this point weChatLoginTask is
    // smart-cast to non-null for the callback.
    if (weChatLoginTask?.isValid() != true) {
      return
    }

    TaskConfigManager.commitSimpleAdTask(weChatLoginTask, activity, object : AdManager.CommitTaskResultCallback {
      override fun commitFailed() {
        weChatLoginTask.commitFailed()
      }

      override fun commitResult(result: VideoTaskSingleResult?) {
        // The activity is checked again inside the callback rather than reusing the one captured
        // above.
        val currentActivity = getCurrentActivity()
        if (CheckUtils.isBadActivity(currentActivity)) {
          return
        }
        // On success, the red-packet dialog is requested and the tip, envelope and main container
        // are all hidden.
        if (result?.isSuccess == true) {
          showWithdrawRedPacketDialog()
          mTipTextView.isHidden = true
          mTopRightRedPacket.isHidden = true
          mMainContainer.isHidden = true
          return
        }

        weChatLoginTask.commitFailed()
      }

    })


  }

  private fun dismissDialogs() {
    dismissWithdrawDialog()
    dismissWithdrawRedPacketDialog()
    dismissWithdrawSuccessDialog()
  }

  private fun dismissWithdrawDialog() {
    // The field is cleared before dismissing, so an exception from dismiss still leaves no stale
    // reference behind.
    val dialog: WithdrawDialog? = mWithdrawDialog ?: return
    mWithdrawDialog = null
    try {
      dialog?.run {
        if (this.isShowing) {
          dismiss()
        }
      }
    } catch (e: Throwable) {
      AssertUtils.notError(e)
    }
  }

  private fun dismissWithdrawRedPacketDialog() {
    val dialog = mWithdrawRedPacketDialog ?: return
    mWithdrawRedPacketDialog = null
    try {
      if (dialog.isShowing) {
        dialog.dismiss()
      }
    } catch (e: Throwable) {
      AssertUtils.notError(e)
    }
  }

  /**
   * Unlike the other two dismiss helpers, the field is cleared only after dismiss returns, so a
   * throwing dismiss keeps the reference.
   */
  private fun dismissWithdrawSuccessDialog() {
    try {
      mResultDialog?.dismiss()
      mResultDialog = null
    } catch (e: Exception) {
      assertNoError(e)
    }
  }


  private fun getHandler(): Handler {
    if (mHandler == null) {
      mHandler = Handler(Looper.getMainLooper())
    }
    return mHandler!!
  }

  private fun loginSuccess(wechatUserInfo: UserInfoBean.UserInfo?) {
    if (LogUtils.debugEnabled) {
      LogUtils.printAd("wechat Login success: " + (mWechatLoginTask?.isValid()) + ", " + mWechatLoginTask)
    }
    commitTask()
  }

  /**
   * Returns true only when the task was committed or the red-packet dialog was shown. Returns
   * false with no task, with disablePop set, with no usable activity, with WeChat already logged
   * in, or when the task cannot finish yet.
   */
  private fun showRewardWhenScroll(): Boolean {
    val wechatLoginTask = mWechatLoginTask
    if (wechatLoginTask == null) {
      return false
    }
    if (disablePop) {
      return false
    }
    val activity = getCurrentActivity()
    if (activity == null || CheckUtils.isBadActivity(activity)) {
      return false
    }

    val user = UserManager.getMemoryUser()
    val userInfo = user?.resultData

    //微信已登录
    if (userInfo?.wechatHasLogin == true) {
      return false
    }

    //任务未达成
    if (!wechatLoginTask.canFinish()) {
      return false
    }

    //今天已经弹过一次，直接取消
    if (DateCountTool.hasTodayFlag("withdrawMoneyScrollVideoPop")) {
      disablePop = true
      return false
    }

    //今天内自增
    DateCountTool.addTodayCount("withdrawMoneyScrollVideoPop")

    //累计弹出次数超过上限
    if (DateCountTool.totalCount("withdrawMoneyScrollVideoPop") >= MAX_SHOW_REWARD_TIME) {
      disablePop = true
      return false
    }

    DateCountTool.addTotalCount("withdrawMoneyScrollVideoPop")

    if (userInfo?.wechatHasLogin == true && wechatLoginTask.isValid() && wechatLoginTask.canFinish()) {
      if (LogUtils.debugEnabled) {
        LogUtils.printAd("commitTask stat: hasLoginWeChat")
      }
      commitTask()
      return true
    }

    // Any earlier red-packet dialog is closed before the field is replaced, and a VideoPauseEvent
    // is posted before the new dialog shows.
    dismissWithdrawRedPacketDialog()

    //通知暂停
    EventBus.getDefault().post(VideoPauseEvent())

    mWithdrawRedPacketDialog = WithdrawRedPacketDialog(activity, wechatLoginTask, object : WithdrawRedPacketDialog.WithdrawRedPacketCallback {
      override fun showWithdraw() {
        showWithdrawDialog()
      }
    })
    mWithdrawRedPacketDialog?.show()
    return true
  }

  /**
   * Closes the red-packet dialog first. It keeps a withdraw dialog that is already showing, and
   * otherwise builds a fresh one whose success callback opens the result dialog.
   */
  private fun showWithdrawDialog() {
    dismissWithdrawRedPacketDialog()


    //已经展示了，直接返回
    if (mWithdrawDialog?.isShowing == true) {
      return
    }

    //销毁后重新生成
    dismissWithdrawDialog()
    val activity = getCurrentActivity() ?: return

    if (CheckUtils.isBadActivity(activity)) return

    mWithdrawDialog = WithdrawDialog(activity, object : WithdrawDialog.WithdrawCallback {
      override fun onSuccess(withdrawItem: WithdrawItem) {
        LogUtils.logVerbose("withdrawDialogsuccess callback 1")

        showWithdrawSuccess(withdrawItem)
      }
    })
    mWithdrawDialog?.show()

  }

  /**
   * Tracks the click with task_status set to the completed or the not-completed label, chosen by
   * canFinish.
   */
  private fun showWithdrawRedPacketDialog() {
    val activity = getCurrentActivity() ?: return
    if (CheckUtils.isBadActivity(activity)) {
      return
    }
    val wechatLoginTask = mWechatLoginTask ?: return

    //统计埋点
    val task_status = if (wechatLoginTask.canFinish()) {
      "完成"
    } else {
      "未完成"
    }
    DataAPI.track("VideoNewUserPacketClick", mapOf(
      "task_status" to task_status
    ))

    //微信已登录且任务可完成，直接提交
    val userInfo = UserManager.getUserInfo()
    // A logged-in user with a valid, finishable task gets a commit instead of the dialog.
    if (userInfo?.wechatHasLogin == true && wechatLoginTask.isValid() && wechatLoginTask.canFinish()) {
      if (LogUtils.debugEnabled) {
        LogUtils.printAd("commit task showWithdrawRedPacketDialog")
      }
      commitTask()
      return
    }

    dismissWithdrawRedPacketDialog()

    //通知暂停
    EventBus.getDefault().post(VideoPauseEvent())
    mWithdrawRedPacketDialog = WithdrawRedPacketDialog(activity, wechatLoginTask, object : WithdrawRedPacketDialog.WithdrawRedPacketCallback {
      override fun showWithdraw() {
        showWithdrawDialog()
      }
    })
    mWithdrawRedPacketDialog?.show()
  }

  /**
   * Keeps a result dialog that is already showing; otherwise it builds one for the chosen withdraw
   * item.
   */
  private fun showWithdrawSuccess(withdrawItem: WithdrawItem) {

    //已经展示了，直接返回
    if (mResultDialog?.isShowing == true) {
      return
    }

    val activity = getCurrentActivity() ?: return
    if (CheckUtils.isBadActivity(activity)) return

    mResultDialog = WithdrawSuccessDialog(activity, withdrawItem, object : WithdrawSuccessDialog.Callback {
      override fun onContinueWithdraw() {
        // Drops the reference without dismissing, so the next showWithdrawDialog builds a new
        // dialog instead of returning early on the old one.
        mWithdrawDialog = null
      }

      override fun onNoticeTomorrowSign() {

      }

      override fun onNoticeTomorrowWithdraw() {

      }
    })
    mResultDialog?.show()

  }

  /**
   * Returns early while the envelope is already visible, so a repeated receiveTask does not
   * restart the tip timer or send the toast tracking again.
   */
  private fun updateRedPacket(task: WeChatLoginTask) {
    if (!mTopRightRedPacket.isHidden) {
      return
    }
    mTopRightRedPacket.isHidden = false //显示信封容器
    mMainContainer.isHidden = false
    val toastContent = task.getTipHtmlText()
    // The tip is shown only for non-empty HTML and is hidden again 7000 ms later through the
    // main-looper handler. The tracking event name depends on whether the task can finish.
    if (toastContent.isNotEmpty()) {
      mTipTextView.isHidden = false
      mTipTextView?.text = Html.fromHtml(toastContent)
      getHandler().postDelayed({
        mTipTextView.isHidden = true
      }, 7000)
      if (task.canFinish()) {
        DataAPI.track("NEW_USER_PACKET_FINISH_TOAST_SHOW")
      } else {
        DataAPI.track("NEW_USER_PACKET_TOAST_SHOW")
      }
    }
    mTopRightRedPacket?.let {
      val tvMoney: TextView? = it.findViewById(R.id.moneyTextView)
      // The envelope's money label shows the task data's withdraw_money.
      tvMoney?.text = task.taskData.withdraw_money
    }
  }

  /**
   * The base class always sees the command. Only TaskCommandScrollVideoShowPop produces a result;
   * every other command returns false.
   */
  override fun execCommend(type: TaskCommand): Boolean {
    super.execCommend(type)
    if (type is TaskCommandScrollVideoShowPop) {
      return showRewardWhenScroll()
    }
    return false
  }

  override fun onCreate(activity: Activity) {
    super.onCreate(activity)
    // Views are looked up on the given activity, so they stay null if the layout lacks these ids.
    mMainContainer = activity.findViewById(R.id.rightPacketMainContainer)
    mTipTextView = activity.findViewById(R.id.redPacketTipToast)
    mTopRightRedPacket = activity.findViewById(R.id.topRightRedPacket) as ViewGroup? //右上角微信奖励信封容器
    //信封容器点击动作, 弹框提示
    mTopRightRedPacket?.setOnClickListener {
      showWithdrawRedPacketDialog()
    }
    try {
      // A registration failure is passed to AssertUtils and not rethrown.
      EventBus.getDefault().register(this)
    } catch (exception: Exception) {
      AssertUtils.notError(exception)
    }

  }

  /**
   * Unregisters first so no WxLoginEvent or VideoControllerShowEvent arrives mid-teardown. It then
   * closes all three dialogs, cancels the delayed tip hide, and resets the task before dropping
   * it.
   */
  override fun onDestroy() {
    super.onDestroy()
    try {
      EventBus.getDefault().unregister(this)
    } catch (exception: Exception) {
      AssertUtils.notError(exception)
    }

    dismissDialogs()

    mHandler?.removeCallbacksAndMessages(null)

    mWechatLoginTask?.reset()
    mWechatLoginTask = null
  }

  /**
   * Acts only when there is an event, a task and a usable activity, and the static
   * handleWeChatLogin flag is set.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
    if (LogUtils.debugEnabled) {
      LogUtils.printAd("onReceiveWeChatLoginEvent: " + event + ", handler=")
    }
    if (event == null) {
      return
    }
    if (mWechatLoginTask == null) {
      return
    }
    val activity = getCurrentActivity() ?: return
    if (CheckUtils.isBadActivity(activity)) {
      return
    }

    if (WithdrawWechatNotLoginDialog.handleWeChatLogin) {
      // The flag is consumed here, so a later event needs the flag to be set again before it is
      // handled.
      WithdrawWechatNotLoginDialog.handleWeChatLogin = false

      // A cancelled or denied login shows the not-logged-in dialog again.
      if (event.isCancel || event.isDenied) {
        WithdrawWechatNotLoginDialog.showWechatNotLoginDialog(activity)
      } else {
        // With a non-empty auth code, the cached user response must be successful and show WeChat
        // logged in before loginSuccess commits the task.
        if (!TextUtils.isEmpty(event.auth_code)) {
          LogUtils.printAd("start send auto code")

          LogUtils.printAd("start send auto code 2")
          val headerUser = UserManager.getUserInfoResponse()
          if (headerUser != null && headerUser.isSuccess) {
            val userInfo = headerUser.resultData
            if (userInfo != null && userInfo.wechatHasLogin) {
              loginSuccess(headerUser.resultData)
            }

          }

        }

      }
    }
  }

  /**
   * Tasks of any other type are ignored entirely, without reaching the base class.
   */
  override fun receiveTask(task: TaskScheduler.Task) {
    if (task is WeChatLoginTask) {
      super.receiveTask(task)
      mWechatLoginTask = task
      LogUtils.printAd("receive task: " + mWechatLoginTask)
      updateRedPacket(task)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveVideoControllerShowEvent(event: VideoControllerShowEvent) {
    try {
      if (event.show) {
        mTopRightRedPacket?.setAlpha(1f)
      } else {
        mTopRightRedPacket?.setAlpha(0.25f)
      }
    } catch (e: Exception) {
      assertNoError(e)
    }
  }
}
