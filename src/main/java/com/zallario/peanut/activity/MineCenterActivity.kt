/*
 * Hosts a personal-center screen where five tab rows on the left swap a matching fragment into the
 * right-hand pane, and a header shows the user's name, avatar, cash, counts and login entry
 * points. Profile data comes from UserManager.loadUserProfile through fetchUserInfo and is cached
 * in UserInfoManager.instance.userInfo2. setUerInfoData then renders it and ends in dealLogin,
 * which picks the logged-out or logged-in header. EventBus events for logout, profile reload,
 * WeChat authorization and MessageEvent all lead back to a refetch or a re-render. onCreate must
 * build api and mWithdrawHandler before initListener wires the clicks that use them, and both that
 * handler and any running phone auth receive the resume, pause and destroy calls.
 */
package com.zallario.peanut.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import coil.load
import coil.transform.CircleCropTransformation
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.ActivityMineCenterBinding
import com.zallario.peanut.dialog.WechatLoginDialog
import com.zallario.peanut.event.LogoutEvent
import com.zallario.peanut.fragment.MessageListFragment
import com.zallario.peanut.fragment.SettingFragment
import com.zallario.peanut.fragment.VideoCollectFragment
import com.zallario.peanut.fragment.VideoHistoryFragment
import com.zallario.peanut.fragment.VideoPublishFragment
import com.zallario.peanut.task.ITaskHandle
import com.zallario.peanut.task.TaskCommandWithdraw
import com.zallario.peanut.task.WeChatUserWithdrawHandler
import com.zallario.peanut.viewmodel.MineViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.eventbus.ReloadUserProfileEvent
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.login.UserInfoManager
import com.zalroro.login.phoneauth.AuthFlow
import com.zalroro.login.phoneauth.PhoneAuthManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalroro.common.helper.UIHelper
import com.zalroro.common.util.CheckUtils
import com.zalroro.login.listener.OnLoginListener

class MineCenterActivity : BaseVmActivity<ActivityMineCenterBinding, MineViewModel>() {

    /**
     * Read from the launching intent in onCreate; only its video uniq_id is used here, as the id
     * passed to tracking events.
     */
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    /**
     * Cached tab fragments; each stays null until its tab is first chosen or a restored instance
     * is found by tag, so hide and show calls reach the fragment the FragmentManager actually
     * holds.
     */
    private var mHistoryListFragment: VideoHistoryFragment? = null
    private var mCollectListFragment: VideoCollectFragment? = null
    private var mPublishListFragment: VideoPublishFragment? = null
    private var mMessageListFragment: MessageListFragment? = null
    private var mSettingFragment: SettingFragment? = null

    /**
     * Phone-number auth flow returned by startAuth; cleared on success or failure, and forwarded
     * lifecycle calls only while non-null.
     */
    private var mILoginAuth: AuthFlow? = null
    /**
     * When empty, wxLogin fills this from the "userInfo" preferences under "opencode" before using
     * it.
     */
    private var openCode: String? = null
    /**
     * Assigned in initWx during onCreate; the WeChat login button click reads it, so initWx must
     * run before any click can happen.
     */
    private lateinit var api: IWXAPI
    /**
     * Created and given onCreate(this) in onCreate; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWithdrawHandler: ITaskHandle

    companion object {
        /**
         * Puts the possibly null bean under the "VideoSeriesInfoBean" key, the same key onCreate
         * reads back with getSerializableExtra.
         */
        fun start(context: Context, videoSeriesInfoBean: VideoSeriesInfoBean?) {
            val intent = Intent(context, MineCenterActivity::class.java)
            intent.putExtra("VideoSeriesInfoBean", videoSeriesInfoBean)
            context.startActivity(intent)
        }
    }

    /**
     * 订阅登出事件，重新拉取用户信息
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(logoutEvent: LogoutEvent) {
        fetchUserInfo()
    }

    private fun currentVideoId(): String {
        // Falls back to an empty string when there is no bean, no video_info or no uniq_id, so
        // tracking calls always get a non-null id.
        return mCurrentVideoSeriesInfoBean?.video_info?.uniq_id ?: ""
    }

    /**
     * A null profile or missing resultData only hides the login row and leaves the name and avatar
     * as they were. Otherwise wx_logined == 1 or cpn_binded == 1 counts as logged in. For example,
     * wx_logined 0 with cpn_binded 0 shows the login row, the phone button, the name "未登录" and a
     * default avatar.
     */
    private fun dealLogin(userInfo: UserInfoBean?) {
        if (userInfo?.resultData != null) {
            val weChatLogin = userInfo.resultData!!.wx_logined == 1
            val phoneBind = userInfo.resultData!!.cpn_binded == 1
            if (!(weChatLogin || phoneBind)) {
                //上下登录状态都没有
                UIHelper.setVisibility(mBinding.llLoginContent, View.VISIBLE)
                dealPhoneNumberBind(true)
                mBinding.tvName.text = "未登录"
                // Gender "0" picks the female default avatar; any other value, including null,
                // picks the male one.
                if ("0" == UserManager2.instance.userGender) {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_female)
                } else {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_male)
                }
            } else {
                // Has an effect only if the setting fragment has already been created or found by
                // tag; otherwise the safe call skips it.
                mSettingFragment?.showLogoutView()
                UIHelper.setVisibility(mBinding.llLoginContent, View.GONE)
                // An empty or null headimage falls back to the same gender-based default as the
                // logged-out branch.
                if (TextUtils.isEmpty(userInfo.resultData!!.headimage)) {
                    if ("0" == UserManager2.instance.userGender) {
                        mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_female)
                    } else {
                        mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_male)
                    }
                } else {
                    try {
                        // Coil loads the image asynchronously and crops it to a circle; the try
                        // only catches exceptions thrown while starting the request, which are
                        // passed to AssertUtils.notError.
                        mBinding.ivUserHeader.load(userInfo.resultData!!.headimage) {
                            transformations(CircleCropTransformation())
                        }
                    } catch (e: Exception) {
                        AssertUtils.notError(e)
                    }
                }
            }
        } else {
            UIHelper.setVisibility(mBinding.llLoginContent, View.GONE)
        }
    }

    /**
     * GONE removes the phone button from the layout instead of leaving an empty gap.
     */
    private fun dealPhoneNumberBind(show: Boolean) {
        if (show) {
            mBinding.ivLoginPhoneNumber.visibility = View.VISIBLE
        } else {
            mBinding.ivLoginPhoneNumber.visibility = View.GONE
        }
    }

    /**
     * 当Activity隐藏、暂停、销毁时，这些Fragment就自然而然的保存到了FragmentManager中。
     * 因此，当我们重新回到这个Activity时，才会有上面的这些Fragment。
     * 因此，当我们想进行隐藏操作时，一定要通过FragmentManager来获取到这些重走得到的Fragment对象，
     * 否则就会出现层叠的情况。
     *
     * @param transaction 当前的 FragmentTransaction
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        // Only fields that are still null are looked up by tag, so instances already held are kept
        // and restored ones are picked up after recreation.
        val fm = supportFragmentManager
        mHistoryListFragment = mHistoryListFragment ?: fm.findFragmentByTag("history") as VideoHistoryFragment?
        mCollectListFragment = mCollectListFragment ?: fm.findFragmentByTag("collect") as VideoCollectFragment?
        mPublishListFragment = mPublishListFragment ?: fm.findFragmentByTag("publish") as VideoPublishFragment?
        mMessageListFragment = mMessageListFragment ?: fm.findFragmentByTag("message") as MessageListFragment?
        mSettingFragment = mSettingFragment ?: fm.findFragmentByTag("setting") as SettingFragment?
        if (null != mHistoryListFragment) {
            transaction.hide(mHistoryListFragment!!)
        }
        if (null != mCollectListFragment) {
            transaction.hide(mCollectListFragment!!)
        }
        if (null != mPublishListFragment) {
            transaction.hide(mPublishListFragment!!)
        }
        if (null != mMessageListFragment) {
            transaction.hide(mMessageListFragment!!)
        }
        if (null != mSettingFragment) {
            transaction.hide(mSettingFragment!!)
        }
        // All five tab backgrounds are cleared so that setSelectTab can highlight just the chosen
        // row afterwards.
        mBinding.llHistoryContent.background = null
        mBinding.llPublishContent.background = null
        mBinding.llSettingContent.background = null
        mBinding.llCollectContent.background = null
        mBinding.llMessageContent.background = null
    }

    private fun initData() {
        // Opens the history tab before the profile request is made; the tab does not wait for
        // profile data.
        setSelectTab(R.id.ll_history_content)
        fetchUserInfo()
    }

    private fun fetchUserInfo() {
        // The request is asynchronous. Its callback returns early once CheckUtils.isBadActivity
        // reports the activity as unusable, so views are not touched after destruction.
        UserManager.loadUserProfile(object : UserManager.Callback {
            override fun onSuccess(userInfo: UserInfoBean?) {
                if (CheckUtils.isBadActivity(this@MineCenterActivity)) {
                    //页面已销毁，不再继续逻辑
                    return
                }
                // A null or unsuccessful response goes to dealLogin(null), which only hides the
                // login row.
                if (userInfo == null || userInfo.isSuccess.not()) {
                    dealLogin(null)
                } else {
                    //update my info to local
                    UserInfoManager.instance.userInfo2 = userInfo
                    // The profile is cached before rendering, so later click handlers that read
                    // spUserInfo see the same data.
                    setUerInfoData(userInfo)
                }
            }

            // A failed request leaves the header exactly as it was.
            override fun onFailed() {
            }
        })
    }

    private fun initListener() {
        // Each tab row passes its own layout id, which must match a branch in setSelectTab or the
        // pane is left empty.
        mBinding.llHistoryContent.click {
            setSelectTab(R.id.ll_history_content)
        }
        mBinding.llCollectContent.click {
            setSelectTab(R.id.ll_collect_content)
        }
        mBinding.llPublishContent.click {
            setSelectTab(R.id.ll_publish_content)
        }
        mBinding.llMessageContent.click {
            setSelectTab(R.id.ll_message_content)
        }
        mBinding.llSettingContent.click {
            setSelectTab(R.id.ll_setting_content)
        }
        mBinding.tvWatchpoint.click {
        }
        // Does nothing until a cached profile exists. A wx_logined of exactly 0 opens the WeChat
        // login dialog; any other value, including a null resultData, runs the withdraw command.
        // The login tracking event fires in both cases.
        mBinding.llPersonHead.click {
            val spUserInfo = spUserInfo ?: return@click
            if (spUserInfo.resultData?.wx_logined == 0) {
                WechatLoginDialog.showWechatLoginDialog(this)
            } else {
                mWithdrawHandler.execCommend(TaskCommandWithdraw())
            }
            EventTracker.instance.trackVideoUserLogIn("0", currentVideoId())
        }
        mBinding.ivLoginWx.click {
            val spUserInfo = spUserInfo ?: return@click
            // Starts WeChat authorization only when the cached profile reports wx_logined as 0; a
            // null resultData compares unequal and skips it.
            if (spUserInfo.resultData?.wx_logined == 0) {
                quickWxLogin(api)
            }
        }
        mBinding.ivLoginPhoneNumber.click {
            loginPhoneNumber()
        }
    }

    private fun loginPhoneNumber() {
        // Stops without a cached profile or when UserInfoManager.isCpnBound reports a bound phone;
        // otherwise the returned flow is kept in mILoginAuth so it can receive lifecycle calls.
        val bean = spUserInfo
        if (bean == null || UserInfoManager.isCpnBound(bean)) {
            // no local user info, or phone number already bound
            return
        }

        mILoginAuth =
            PhoneAuthManager.getInstance().startAuth(this, true, true, object : OnLoginListener() {
                // After a successful auth, agreed users are refetched from the server; otherwise
                // the cached userInfo2 is rendered when present, with a fetch as the fallback.
                override fun onSuccess(userId: Int) {
                    mILoginAuth = null
                    //手机号登录一步完成获取用户信息
                    if (UserInfoManager.instance.isAgreed) {
                        //同意过协议 请求接口
                        fetchUserInfo()
                    } else {
                        val userInfoBean = UserInfoManager.instance.userInfo2
                        if (userInfoBean != null) {
                            setUerInfoData(userInfoBean)
                        } else {
                            fetchUserInfo()
                        }
                    }
                }

                override fun onCancel() {
                }

                override fun onFail() {
                    mILoginAuth = null
                    ToastUtils.showToast("绑定失败")
                }
            })
    }

    /**
     * Read fresh on every access rather than stored, so it always reflects whatever was last
     * placed in UserInfoManager.instance.userInfo2.
     */
    private val spUserInfo: UserInfoBean?
        get() {
            return UserInfoManager.instance.userInfo2
        }

    /**
     * Builds a single transaction that hides every known fragment, highlights the chosen row, then
     * either shows that tab's fragment or adds a new one to fl_right_content under its tag. The
     * tags must match those used in hideFragments so later lookups find the same instance. An id
     * with no branch commits a transaction that only hides fragments.
     */
    private fun setSelectTab(id: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hideFragments(transaction)
        when (id) {
            R.id.ll_history_content -> {
                mBinding.llHistoryContent.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_item_mine_center_select)
                // Looked up by tag again rather than trusting the field, so a fragment restored by
                // the FragmentManager is shown instead of a second copy being added.
                mHistoryListFragment =
                    fragmentManager.findFragmentByTag("history") as VideoHistoryFragment?
                if (null == mHistoryListFragment) {
                    mHistoryListFragment = VideoHistoryFragment.newInstance()
                    transaction.add(R.id.fl_right_content, mHistoryListFragment!!, "history")
                } else {
                    transaction.show(mHistoryListFragment!!)
                }
            }

            R.id.ll_collect_content -> {
                mBinding.llCollectContent.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_item_mine_center_select)
                mCollectListFragment =
                    fragmentManager.findFragmentByTag("collect") as VideoCollectFragment?
                if (null == mCollectListFragment) {
                    mCollectListFragment = VideoCollectFragment.newInstance()
                    transaction.add(R.id.fl_right_content, mCollectListFragment!!, "collect")
                } else {
                    transaction.show(mCollectListFragment!!)
                }

            }

            R.id.ll_publish_content -> {
                mBinding.llPublishContent.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_item_mine_center_select)
                mPublishListFragment =
                    fragmentManager.findFragmentByTag("publish") as VideoPublishFragment?
                if (null == mPublishListFragment) {
                    mPublishListFragment = VideoPublishFragment.newInstance()
                    transaction.add(R.id.fl_right_content, mPublishListFragment!!, "publish")
                } else {
                    transaction.show(mPublishListFragment!!)
                }
            }

            R.id.ll_message_content -> {
                mBinding.llMessageContent.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_item_mine_center_select)
                mMessageListFragment =
                    fragmentManager.findFragmentByTag("message") as MessageListFragment?
                if (null == mMessageListFragment) {
                    mMessageListFragment = MessageListFragment.newInstance()
                    transaction.add(R.id.fl_right_content, mMessageListFragment!!, "message")
                } else {
                    transaction.show(mMessageListFragment!!)
                }
            }

            R.id.ll_setting_content -> {
                mBinding.llSettingContent.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_item_mine_center_select)
                mSettingFragment =
                    fragmentManager.findFragmentByTag("setting") as SettingFragment?
                if (null == mSettingFragment) {
                    mSettingFragment = SettingFragment.newInstance()
                    transaction.add(R.id.fl_right_content, mSettingFragment!!, "setting")
                } else {
                    transaction.show(mSettingFragment!!)
                }
            }

        }
        // commit is asynchronous: the hide, add or show takes effect when the FragmentManager runs
        // its pending transactions.
        transaction.commit()
    }

    private fun initView() {
        mBinding.zxTopTimeNet.setContext(this)
        mBinding.zxTopTimeNet.refreshStatus()
        mBinding.ivClose.click {
            finish()
            EventTracker.instance.trackVideoUserProfileClose("关闭按钮", currentVideoId())
        }
        // The watch-point label is hidden when tickets are off; setUerInfoData also skips setting
        // its text in that case.
        if (!UserManager2.instance.isVideoTicketsOn) {
            mBinding.tvWatchpoint.visibility = View.GONE
        }
        // 连续点击5次打开调试页
        var clickCount = 0
        // clickCount is captured by the listener lambda, so it persists across clicks for this
        // activity instance; the fifth tap opens DebugActivity and resets the count to 0.
        mBinding.zxTopTimeNet.setOnClickListener {
            if (++clickCount == 5) {
                clickCount = 0
                DebugActivity.start(this)
            }
        }
    }

    /**
     * Returns early when resultData is null. op_user and audit_user are stored as boolean
     * preferences, with 0 mapped to false and any other value to true. Counts are written only
     * when positive, so a zero leaves the layout's existing text. The method ends with dealLogin
     * to set up the login header.
     */
    @SuppressLint("SetTextI18n")
    private fun setUerInfoData(mItem: UserInfoBean) {
        val resultData = mItem.resultData ?: return
        val vip = resultData.vip
        mBinding.vipContainer.visibility = View.GONE
        if (resultData.op_user == 0) {
            PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", false)
        } else {
            PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", true)
        }
        if (resultData.audit_user == 0) {
            PrefsUtil.setBoolean("is_audit_user", false)
        } else {
            PrefsUtil.setBoolean("is_audit_user", true)
        }
        if (!TextUtils.isEmpty(resultData.nickname)) {
            mBinding.tvName.text = resultData.nickname
        }
        // The empty-string concatenation formats my_cash with its own toString before the 元 suffix
        // is added.
        mBinding.tvMoney.text = "" + resultData.my_cash + "元"
        if (resultData.count_user_history > 0) {
            mBinding.tvHistoryCount.text = "" + resultData.count_user_history
        }
        if (resultData.count_user_favorite > 0) {
            mBinding.tvCollectCount.text = "" + resultData.count_user_favorite
        }
        if (resultData.count_user_unread_message > 0) {
            mBinding.tvMessageCount.text = "" + resultData.count_user_unread_message
        }
        if (UserManager2.instance.isVideoTicketsOn) {
            val tickets = resultData.video_tickets
            var pointStr = ""
            // Values above 10000 are divided by 10000 and shown with the 万看点 suffix; 10000 itself
            // and anything below use the formatted user_watch_point resource.
            if (tickets > 10000) {
                pointStr = "剩余" + tickets / 10000 + "万看点"
            } else {
                pointStr = UIHelper.getString(
                    this,
                    R.string.user_watch_point, tickets
                )
            }
            mBinding.tvWatchpoint.text = pointStr
        }
        dealLogin(mItem)
    }

    private fun initWx() {
        //微信登录初始化
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveReloadProfileEvent(event: ReloadUserProfileEvent?) {
        // Skips the refetch when the activity is already finishing or destroyed.
        if (CheckUtils.isBadActivity(this)) {
            return
        }
        fetchUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
        // Events without an auth_code and failed events are ignored. Without a cached profile,
        // wxLogin is called. With one, the cache is re-rendered only when wx_logined is non-zero
        // and the user has not agreed; otherwise wxLogin is called. wxLogin reads its code from
        // openCode and preferences, not from this event.
        if (event == null || TextUtils.isEmpty(event.auth_code)) {
            return
        }
        val spUserInfo = spUserInfo
        if (CheckUtils.isBadActivity(this)) {
            return
        }
        if (event.isSuccess) {
            if (spUserInfo == null || spUserInfo.resultData == null) {
                wxLogin()
            } else {
                if (spUserInfo.resultData!!.wx_logined != 0 && !UserInfoManager.instance.isAgreed) {
                    //已微信登录，直接用本地用户信息刷新界面
                    setUerInfoData(spUserInfo)
                } else {
                    wxLogin()
                }
            }
        }
    }

    private fun wxLogin() {
        // Preferences are read only while openCode is empty, and a read exception leaves it empty.
        // The method then stops if the code is still empty, if there is no cached profile, or if
        // wx_logined is anything but 0 (including a null resultData).
        if (TextUtils.isEmpty(openCode)) {
            try {
                openCode = this.getSharedPreferences("userInfo", MODE_PRIVATE)
                    .getString("opencode", "")
            } catch (e: Exception) {
            }
        }
        if (TextUtils.isEmpty(openCode)) {
            return
        }
        val currentUserInfo = spUserInfo
        if (currentUserInfo == null || currentUserInfo.resultData?.wx_logined != 0) {
            //无本地用户信息或已微信登录
            return
        }
        val wxLoginData = mViewModel.wxLogin(openCode!!)
        // Each call adds an observer on the returned LiveData tied to this activity. Every
        // emission is wrapped in a new UserInfoBean, marked not agreed, cached in UserInfoManager
        // with its user_id copied to uid, saved as JSON under SP_USER_INFO, and then rendered.
        wxLoginData.observe(this, Observer {
            val temp: UserInfoBean = UserInfoBean()
            temp.setResultData(it)
            UserInfoManager.instance.setAgreed(false)
            UserInfoManager.instance.userInfo2 = temp
            if (temp.getResultData() != null) {
                UserManager2.instance.uid = temp.getResultData()!!.user_id
            }
            try {
                PrefsUtil.setString(
                    "SP_USER_INFO",
                    JsonUtils.toJsonString(temp)
                )
            } catch (e: Throwable) {
                checkNotNull(e.message)
            }
            setUerInfoData(temp)
        })

    }

    private fun quickWxLogin(api: IWXAPI) {
        // Records "个人中心" as the login source before the SnsApi userinfo auth request is sent.
        WeChatUtils.setLoginFrom("个人中心")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "huasheng_video"
        api.sendReq(req)
        //授权完成后在onReceiveWeChatLoginEvent中获取opencode继续登录
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        // Any MessageEvent triggers a profile refetch, whatever its content.
        fetchUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayCutoutUtils.applyNotchModeToActivity(this)
        // The same slide animation pair is applied again in finish, on exit.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
        mCurrentVideoSeriesInfoBean =
            intent.getSerializableExtra("VideoSeriesInfoBean") as VideoSeriesInfoBean?
        initWx()
        mWithdrawHandler = WeChatUserWithdrawHandler()
        mWithdrawHandler.onCreate(this)
        initView()
        initData()
        initListener()
        // Registration happens last, so main-thread event handlers run only after the views, api
        // and handler are set up.
        EventBus.getDefault().register(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
    }

    override fun onResume() {
        super.onResume()
        // The immersive flags are reapplied on every resume because the system can clear them.
        // From API 21 the status and navigation bars are hidden with sticky immersive mode; API 16
        // to 20 gets the value 4, which is View.SYSTEM_UI_FLAG_FULLSCREEN.
        try {
            val sdkVersion = Build.VERSION.SDK_INT
            if (sdkVersion >= 16) {
                if (sdkVersion >= 21) {
                    window.decorView.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                } else {
                    window.decorView.systemUiVisibility = 4
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The auth flow is forwarded these calls only while a phone login is in progress.
        mWithdrawHandler.onResume()
        mILoginAuth?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWithdrawHandler.onPause()
        mILoginAuth?.onPause()
    }

    override fun onDestroy() {
        // The handler and auth flow are torn down before super.onDestroy. Unregistering here
        // matches the registration in onCreate, and the close event still uses the video id read
        // from the intent.
        mWithdrawHandler.onDestroy()
        mILoginAuth?.onDestroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventTracker.instance.trackVideoPopUpClose("0", currentVideoId())
    }

}
