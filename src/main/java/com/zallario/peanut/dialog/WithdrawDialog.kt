/*
 * Shows a full-screen withdrawal picker. onCreate builds the views and then starts two independent
 * loads: the profile fills the balance and rate text, and the task list is filtered to withdraw
 * tasks and expanded into WithdrawItem entries in a three-column grid. Tapping an enabled item
 * makes it the single selection. The withdraw button commits that item's task, and on success
 * dismisses the dialog and reports to the callback. A VideoPauseEvent is posted at construction,
 * and the dismiss listener posts the matching VideoResumeEvent.
 */
package com.zallario.peanut.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.GridLayoutManager

import com.zallario.peanut.R
import com.zallario.peanut.databinding.WithdrawContentBinding
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.ReloadUserProfileEvent
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.setOnSingleClickListener
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

import com.zalroro.common.util.CheckUtils

/**
 * Acts as its own adapter callback, so selection changes and disabled-item taps come back into
 * onSelectedItem and onSelectSelectDisableItem.
 */
class WithdrawDialog : Dialog, WithdrawPopLayoutAdapter.SelectedCallback {

    private lateinit var mBinding: WithdrawContentBinding

    private var mAdapter: WithdrawPopLayoutAdapter? = null

    private var mUser: UserInfoBean.UserInfo? = null

    private var mSelectedItem: WithdrawItem? = null

    /**
     * initView hands this same list instance to the adapter, so getTaskList mutates it in place
     * and only notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private var mList: MutableList<WithdrawItem> = ArrayList()

    /**
     * Held weakly, so every use goes through get() and stops when the activity is gone.
     */
    private var mActivity: WeakReference<Activity>? = null

    private var mCallback: WithdrawCallback? = null

    /**
     * Sent only as the "status" property of the show and click tracking events.
     */
    private var mFrom = 0

    /**
     * Copied onto the morrow red packet task whenever the task list loads.
     */
    private var mMorrowWithDrawTip: String? = null

    interface WithdrawCallback {
        fun onSuccess(item: WithdrawItem)
    }

    constructor(
        context: Activity,
        mCallback: WithdrawCallback?,
        mFrom: Int = 0,
        mMorrowWithDrawTip: String? = null,
    ) : super(context, R.style.dialog) {
        mActivity = WeakReference(context)
        this.mCallback = mCallback
        this.mFrom = mFrom
        this.mMorrowWithDrawTip = mMorrowWithDrawTip
        EventBus.getDefault().post(VideoPauseEvent())
    }

    @SuppressLint("SetTextI18n")
    private fun getProfile() {
        // Only onSuccess can replace an existing mUser. If the first load fails, onFailed falls
        // back to UserManager.userInfo, and both paths then refresh the text.
        UserManager.loadUserProfile(object : UserManager.Callback {
            override fun onFailed() {
                ToastUtils.show("网络异常， 请稍后再试")
                if (mUser == null) {
                    mUser = UserManager.userInfo
                }
                updateUI()
            }

            override fun onSuccess(bean: UserInfoBean?) {
                // A null bean sets mUser to null, and updateUI then leaves the current texts
                // unchanged.
                mUser = bean?.resultData
                updateUI()
            }

        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getTaskList() {
        TaskConfigManager.loadTaskList(object : TaskConfigManager.TaskStatusListCallback {
            override fun onFailed() {
                if (LogUtils.debugEnabled) {
                   LogUtils.printAd("withdraw getTaskList failed")
                }
                ToastUtils.show("网络异常， 请稍后再试")
            }

            override fun onSuccess(list: List<VideoTaskStatus>?) {
                if (LogUtils.debugEnabled) {
                    LogUtils.printAd("withdraw getTaskList success: " + list)
                }
                // A null or empty response keeps the previous items and selection on screen.
                if (list.isNullOrEmpty()) {
                    ToastUtils.show("数据异常， 请稍后再试")
                } else {
                    val tempList = ArrayList<VideoTaskStatus>()
                    list.forEach {
                        if (it.isWithdrawTask) {
                            tempList.add(it)
                        }
                    }

                    // Cleared only after a non-empty response, just before the list is rebuilt.
                    mList.clear()
                    tempList.forEach {
                        if (it.task_id == TaskConfigManager.TASK_ID_MORROW_RED_PACKET) {
                            // 次日提现设置提示
                            it.morrowWithDrawTip = mMorrowWithDrawTip
                        }
                        // A task expands into one item per stage that getNewOneWith returns
                        // non-null. A task with no stages adds itself once, so three stages give
                        // up to three items and none gives one.
                        it.task_stage?.forEach { stage ->
                            val item = it.getNewOneWith(stage)
                            if (item != null) {
                                mList.add(WithdrawItem.createItem(item))
                            }
                        }
                        if (it.task_stage.isNullOrEmpty()) {
                            mList.add(WithdrawItem.createItem(it))
                        }
                    }
                    // The old selected item is no longer in the list, so the selection is dropped;
                    // new items start unselected.
                    mSelectedItem = null
                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun gotoWatchAd(activity: Activity) {
        AdManager.openAdPage(activity, object : AdManager.SimpleOpenAdPageCallback() {
            // The grid and profile are reloaded on both reward and failure, so task state matches
            // the server after the ad page closes.
            override fun onRewardResult(gold: Long, adRewardType: Int) {
                loadData()
                EventBus.getDefault().post(ReloadUserProfileEvent())
            }

            override fun openPageFail(retCode: Int, message: String?) {
                loadData()
            }
        })
    }

    private fun initView() {
        val activity = mActivity?.get()
        // Setting a listener, even an empty one, makes contentBg consume its taps.
        mBinding.contentBg.setOnClickListener {

        }
        mBinding.backgroundContainer.setOnClickListener {
            dismiss()
        }

        val layoutManager = GridLayoutManager(activity, 3)
        mBinding.withdrawRecyclerView.layoutManager = layoutManager
        val adapter = WithdrawPopLayoutAdapter()
        adapter.mList = mList
        mAdapter = adapter
        adapter.mCallback = this
        mBinding.withdrawRecyclerView.adapter = adapter

        mBinding.closeView.setOnClickListener {
            dismiss()
        }

        // Shows the configured customer service id if present, otherwise keeps the layout's text.
        // That id is what gets copied. The popup listeners are set again on every tap, using the
        // latest id.
        mBinding.needCustomerService.setOnClickListener {
            var serviceId = TaskConfigManager.taskConfig?.video_withdraw_customer_service_wechat
            if (!serviceId.isNullOrEmpty()) {
                mBinding.serviceTextView.text = serviceId
            } else {
                serviceId = "${mBinding.serviceTextView.text}"
            }
            mBinding.popWechatView.setVisible(true)

            mBinding.popClose.setOnClickListener {
                mBinding.popWechatView.setVisible(false)
            }

            mBinding.popContainer.setOnClickListener {
                CommonUtils.copyToClipboard(serviceId, activity)
                ToastUtils.show("复制成功")
            }
        }

        mBinding.wechatWithdraw.setOnSingleClickListener {
            // Tracked before startWithdraw, so clicks with no selection are counted as well.
            DataAPI.track("WithdrawDialogClick", mapOf("status" to mFrom.toString()))
            startWithdraw()
        }

        mBinding.withdrawRulesView.setOnClickListener {
        }

        // Every dismissal path (close, back key, background tap, successful withdraw) ends here
        // and resumes video.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }
        DataAPI.track("WithdrawDialogShow", mapOf("status" to mFrom.toString()))
    }

    private fun loadData() {
        getProfile()
        getTaskList()
    }

    /**
     * Needs a selected item and a live activity that passes CheckUtils before it commits anything.
     */
    private fun startWithdraw() {
        val item = mSelectedItem
        if (item == null) {
            ToastUtils.show("请选择提现选项")
            return
        }
        val activity = mActivity?.get() ?: return
        if (CheckUtils.isBadActivity(activity)) {
            return
        } else {
            TaskConfigManager.commitTask(item.task, object : AdManager.CommitTaskResultCallback {
                override fun commitFailed() {
                    ToastUtils.show("网络异常")
                }

                override fun commitResult(result: VideoTaskSingleResult?) {
                    LogUtils.logVerbose("commmitResult: ${result?.isSuccess}, $result, ${mCallback}")
                    try {
                        // On success the profile reload is posted, the dialog is dismissed, and
                        // only then is the callback given the item.
                        if (result?.isSuccess == true) {
                            EventBus.getDefault().post(ReloadUserProfileEvent())
                            dismiss()
                            mCallback?.onSuccess(item)
                        } else {
                            ToastUtils.show("${result?.resultMsg}")
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        assertNoError(e)
                    }
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI() {
        mUser?.let {
            mBinding.moneyTextView.text = "¥${it.my_cash}"
            mBinding.coinTextView.text = "(${it.my_goldcoin}金币)"
        }
        mUser?.let {
            val config = it.withdraw_config
            if (config != null) {
                mBinding.tipTextView.text = config.cash_exchange_rate_doc
            }
        }
    }

    /**
     * The top-view setup must run before setContentView and the fullscreen setup after it.
     * initView must run before loadData, because the load callbacks use mBinding and mAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = WithdrawContentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
        loadData()
    }

    // 物理键返回
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and dismisses the dialog; other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Keeps a single selection: the previous item is cleared, then the new one is set. Tapping the
     * selected item again leaves it selected.
     */
    override fun onSelectedItem(item: WithdrawItem) {
        val data = item.task.taskData
        DataAPI.track("WithdrawSelectItem", mapOf("selectType" to data.contentType, "cashAmount" to "${data.withdraw_money}"))
        mSelectedItem?.let {
            it.isSelected = false
        }
        item.isSelected = true
        mSelectedItem = item
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Disabled items explain why they can't be withdrawn, or for task 8 open an ad. Nothing
     * happens if the activity is gone or fails CheckUtils.
     */
    override fun onSelectDisableItem(item: WithdrawItem) {
        val activity = mActivity?.get() ?: return
        if (CheckUtils.isBadActivity(activity)) {
            return
        }
        val task = item.task
        val data = task.taskData
        when {
            data.task_id == 7 && data.withdraw_status == 1 -> {
               // Example: task_time 3600 with todayWatchTime 1200 gives 2400, which is 40 minutes
               // and shows "再看40分钟视频可提". No toast is shown when waitMinutes isn't above zero. From
               // 1000 minutes up, the wait is shown in hours.
               val waitSecond = data.task_time - TimeMemory.todayWatchTime
                LogUtils.printAd("#### withdraw click: $waitSecond, ${data.task_time}, ${TimeMemory.todayWatchTime}")
              if (waitSecond > 0) {
                  val waitMinutes = waitSecond / 60
                  if (waitMinutes > 0) {
                      if (waitMinutes >= 1000) {
                          ToastUtils.show("再看${waitMinutes / 60}小时视频可提")
                      } else {
                          ToastUtils.show("再看${waitMinutes}分钟视频可提")
                      }
                  }
              }
            }
            data.task_id == 8 -> {
                gotoWatchAd(activity)
            }
            // Reports a short balance only when both amounts parse and my_cash is below
            // withdraw_money, e.g. "0.5" against "1". Any other case shows the sign-in day
            // requirement.
            data.task_id == 9 -> {
                val user = mUser
                if (user != null && user.my_cash != null) {
                    val current = user.my_cash?.toFloatOrNull()
                    val needMoney = data.withdraw_money!!.toFloatOrNull()
                    if (current != null && needMoney != null && current < needMoney) {
                        ToastUtils.show("您的余额不足，暂时无法提现")
                    } else {
                        ToastUtils.show("连续签到${data.sign_in_days}天可提")
                    }
                } else {
                    ToastUtils.show("连续签到${data.sign_in_days}天可提")
                }
            }
        }

    }
}
