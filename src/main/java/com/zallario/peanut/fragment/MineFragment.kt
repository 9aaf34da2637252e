/*
 * Shows the user's profile screen: nickname, avatar, cash balance and watch points, with rows that
 * open history, favorites, settings and WeChat login or withdrawal. initView sets things up in a
 * fixed order: WeChat API, withdraw handler, header views, first profile fetch, EventBus
 * registration, then click listeners. Profile data arrives from UserManager.loadUserProfile or
 * from the view model's WeChat login. Either way it is handed to setUerInfoData, which stores two
 * flags in prefs, fills the text views and then lets dealLogin choose between the not-logged-in
 * state and the avatar. EventBus events for WeChat login, logout, profile reload and MessageEvent
 * re-run the fetch or the login.
 */
package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.activity.DebugActivity
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.SettingActivity
import com.zallario.peanut.databinding.FragmentMineBinding
import com.zallario.peanut.dialog.WechatLoginDialog
import com.zallario.peanut.event.LogoutEvent
import com.zallario.peanut.task.ITaskHandle
import com.zallario.peanut.task.TaskCommandWithdraw
import com.zallario.peanut.task.WeChatUserWithdrawHandler
import com.zallario.peanut.viewmodel.MineViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.eventbus.ReloadUserProfileEvent
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.WeChatUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.login.UserInfoManager
import com.zalroro.login.phoneauth.AuthFlow
import com.zalroro.login.phoneauth.PhoneAuthManager
import com.zalroro.common.helper.UIHelper
import com.zalroro.login.listener.OnLoginListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalroro.common.util.CheckUtils

/**
 * A simple [Fragment] subclass.
 * Use the [MineFragment.newInstance] factory method to
 * create an instance of this fragment.
 * 个人中心主界面
 */

class MineFragment : BaseVmFragment<FragmentMineBinding, MineViewModel>() {
    // 微信提现
    private lateinit var mWithdrawHandler: ITaskHandle

    //微信SDK，获取微信code
    private lateinit var api: IWXAPI
    //手机号登录
    private var mILoginAuth: AuthFlow? = null

    /**
     * Code kept for the WeChat login request; wxLogin refills it from the "userInfo" shared
     * preferences whenever it is empty.
     */
    private var openCode: String? = null

    /**
     * WeChat and the withdraw handler are set up before the listeners because the head click uses
     * mWithdrawHandler, which is lateinit.
     */
    override fun initView() {
        // 初始化微信
        initWx()
        // The handler is bound to the host activity through onCreate before any command is sent to
        // it.
        mWithdrawHandler = WeChatUserWithdrawHandler().also {
            it.onCreate(requireActivity())
        }
        initMineView()
        initData()
        //注册EventBus事件观察
        EventBus.getDefault().register(this)
        initListener()
    }

    /**
     * 网络获取用户信息
     */
    private fun initData() {
        fetchUserInfo()
    }

    private fun initListener() {
        mBinding.run {
            // The history row passes 1 to FavoriteActivity.start and the collect row below passes
            // 0, so both open the same screen with different arguments.
            llHistoryContent.click {
                FavoriteActivity.start(requireContext(), 1)

            }

            llCollectContent.click {
                FavoriteActivity.start(requireContext(), 0)
            }

            llAboutContent.click {
            }

            llSettingContent.click {
                SettingActivity.start(requireContext())
            }
            llPersonHead.click {
                // With no stored user the click does nothing, and the tracking call is skipped
                // too. Otherwise a stored wx_logined of 0 opens the WeChat login dialog. Any other
                // value, including a null resultData, sends a withdraw command.
                val userBean = getSpUserInfo() ?: return@click
                val info = userBean.resultData
                if (info?.wx_logined == 0) {
                    WechatLoginDialog.showWechatLoginDialog(requireContext())
                } else {
                    mWithdrawHandler.execCommend(TaskCommandWithdraw())
                }
                EventTracker.getInstance()
                    .trackVideoUserLogIn("0","1")
            }

        }

    }

    private fun dealPhoneNumberBind(isBind: Boolean) {
    }

    /**
     * 校验是否开启看点等内容，未开启隐藏
     */

    private fun initMineView() {
        // The view gets the activity through setContext before refreshStatus is called.
        mBinding.zxTopTimeNet.run {
            setContext(requireActivity())
            refreshStatus()
        }
        if (!UserManager2.getInstance().isVideoTicketsOn) {
            mBinding.tvWatchpoint.visibility = View.GONE
        }

        // 连续点击5次进入调试页面
        var clickCount = 0
        // clickCount lives in this closure, so taps 1 to 4 only count. Tap 5 opens DebugActivity
        // and resets the counter, so tap 10 opens it again.
        mBinding.zxTopTimeNet.setOnClickListener {
            if (++clickCount == 5) {
                clickCount = 0
                DebugActivity.start(requireActivity())
            }
        }
    }

    /**
     * 微信接口初始化
     */
    private fun initWx() {
        // The same app id is used to create the API and to register it. The api field is what
        // quickWxLogin sends auth requests through.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
        api.registerApp("YOUR_WX_APP_ID")
    }


    /**
     * 微信登录和用户信息
     */
    private fun dealLogin(user: UserInfoBean?) {
        // Does nothing when user or its resultData is null. Otherwise wx_logined == 1 and
        // cpn_binded == 1 decide the login state, and only the value 1 counts as logged in or
        // bound.
        val info = user?.resultData
        info?.run {
            //微信是否授权，是否绑定手机号
            val wxLogin = info.wx_logined == 1
            val isBind = info.cpn_binded == 1

            // For example, wx_logined 0 and cpn_binded 0 shows "未登录". The avatar is the female
            // default when the stored gender is "0" and the male default otherwise, and the method
            // returns before any remote avatar is loaded.
            if (!wxLogin && !isBind) {
                mBinding.tvName.text = "未登录"
                if ("0" == UserManager2.getInstance().userGender) {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_female)
                } else {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_male)
                }
                dealPhoneNumberBind(true)
                return
            }
            //用户信息
            if (TextUtils.isEmpty(info.headimage)) {
                if ("0" == UserManager2.getInstance().userGender) {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_female)
                } else {
                    mBinding.ivUserHeader.setImageResource(R.mipmap.icon_touxiang_male)
                }
            } else {
                // Coil loads headimage into the ImageView in the background with a circle crop.
                // Exceptions thrown while building or enqueuing the request are passed to
                // AssertUtils.notError instead of reaching the caller.
                try {
                    // 圆形头像
                    val ivUserHeader = mBinding.ivUserHeader
                    val imageLoader: ImageLoader = Coil.imageLoader(ivUserHeader.context)
                    val request = ImageRequest.Builder(ivUserHeader.context)
                        .data(info.headimage)
                        .target(ivUserHeader)
                    request.transformations(CircleCropTransformation())
                    imageLoader.enqueue(request.build())
                } catch (e: Exception) {
                    AssertUtils.notError(e)
                }
            }
        }
    }

    /**
     * 更新用户信息界面
     */
    @SuppressLint("SetTextI18n")
    private fun setUerInfoData(user: UserInfoBean) {
        // A missing resultData leaves every view and pref unchanged.
        if (user?.resultData == null) return
        val info = user?.resultData
        info?.vip
        //保存是否显示搜索按钮、是否审核用户
        PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", info?.op_user != 0)
        PrefsUtil.setBoolean("is_audit_user", info?.audit_user != 0)
        //加载用户信息
        if (!TextUtils.isEmpty(info?.nickname)) {
            mBinding.tvName.text = info?.nickname
        }
        mBinding.tvMoney.text = "${info?.my_cash.toString()}元"

        //是否展示看点
        if (UserManager2.getInstance().isVideoTicketsOn) {
            // Counts above 10000 are shown in units of 万 using integer division. For example,
            // 25000 gives "剩余2万看点". Smaller counts use the user_watch_point string resource.
            val count = info!!.video_tickets
            val countStr =
                if (count > 10000) "剩余${count / 10000}万看点" else UIHelper.getString(requireContext(), R.string.user_watch_point, count)
            mBinding.tvWatchpoint.text = countStr
        }

        //登录处理
        dealLogin(user)
    }

    /**
     * 微信登录接口
     */
    private fun wxLogin() {
        // The shared-preference read happens only while openCode is empty. Any exception during it
        // is swallowed, and the method then returns at the next check.
        if (TextUtils.isEmpty(openCode)) {
            try {
                openCode = requireActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    .getString("opencode", "")
            } catch (e: Exception) {
            }
        }
        if (TextUtils.isEmpty(openCode)) return
        val userBean = getSpUserInfo()
        val info = userBean?.resultData
        // The request is made only when the stored profile has wx_logined == 0. A null stored
        // profile makes this comparison false, so no request is sent.
        if (info?.wx_logined == 0) {
            val open: LiveData<UserInfoBean.UserInfo> = mViewModel.wxLogin(openCode!!)
            // The observer is tied to this fragment's lifecycle, so results arriving after it is
            // destroyed are not delivered.
            open.observe(this, { user: UserInfoBean.UserInfo? ->
                val bean = UserInfoBean()
                bean.setResultData(user)
                // isAgreed is cleared before the new profile is stored in UserInfoManager. The uid
                // is set only when the returned user is non-null.
                UserInfoManager.getInstance().isAgreed = false
                UserInfoManager.getInstance().setUserInfo(bean)
                if (bean.resultData != null) {
                    UserManager2.getInstance().setUid(bean.resultData!!.user_id)
                }
                //保存
                try {
                    // The profile is saved as JSON under "SP_USER_INFO". A serialization failure
                    // is caught and only reads its message, so the UI update below still runs.
                    PrefsUtil.setString("SP_USER_INFO", JsonUtils.toJsonString(bean))
                } catch (e: Throwable) {
                    e.message!!
                }
                //更新页面状态
                setUerInfoData(bean)
            })
        }

    }

    /**
     * EventBus事件回调
     * 微信登录的回调
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWeChatLoginEvent(event: WxLoginEvent?) {
        // The event is ignored if it is null, has an empty auth_code, arrives while the activity
        // is unusable, or reports failure.
        if (event == null || TextUtils.isEmpty(event.auth_code)) return
        val userBean = getSpUserInfo()
        val info = userBean?.resultData
        if (CheckUtils.isBadActivity(requireActivity()) || !event.isSuccess) {
            return
        }
        if (info == null) {
            wxLogin()
            return
        }
        //已微信登录则直接更新用户数据
        if (info.wx_logined != 0 && !UserInfoManager.getInstance().isAgreed) {
            // A user already logged in to WeChat, with isAgreed false, only has the views redrawn
            // from stored data. Every other case goes through wxLogin.
            setUerInfoData(userBean!!)
        } else {
            wxLogin()
        }
    }

    /**
     * 获取本地用户信息
     * @return
     */
    private fun getSpUserInfo(): UserInfoBean? {
        // Reads the locally kept profile from UserInfoManager rather than the network.
        return UserInfoManager.getInstance().getUserInfo2()
    }

    //获取手机验证码流程sdk
    private fun loginPhoneNumber() {
        val userBean = getSpUserInfo()
        // The phone auth flow starts only when a stored user exists and UserInfoManager reports no
        // bound phone number.
        if (userBean != null && !UserInfoManager.isCpnBound(userBean)) {
            mILoginAuth = PhoneAuthManager.getInstance().startAuth(requireActivity(), true, true, object : OnLoginListener() {
                override fun onFail() {
                    mILoginAuth = null
                    ToastUtils.show("绑定失败")
                }

                override fun onCancel() {}
                // When isAgreed is set the profile is always refetched from the server. Otherwise
                // the stored profile is drawn, or fetched if none is stored.
                override fun onSuccess(successType: Int) {
                    mILoginAuth = null
                    if (UserInfoManager.getInstance().isAgreed) {
                        fetchUserInfo()
                    } else {
                        val bean = UserInfoManager.getInstance().getUserInfo2()
                        if (bean != null) {
                            //用户已经登录，用户信息
                            setUerInfoData(bean)
                        } else {
                            fetchUserInfo()
                        }
                    }
                }
            })
        }
    }

    private fun quickWxLogin(iwxapi: IWXAPI) {
        WeChatUtils.setLoginFrom("个人中心")
        // Records "个人中心" as the login source, then asks the WeChat app for an auth code with the
        // snsapi_userinfo scope. The state value is returned with the auth response.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "huasheng_video"
        iwxapi.sendReq(req)

    }

    private fun fetchUserInfo() {
        UserManager.loadUserProfile(object : UserManager.Callback {
            override fun onSuccess(user: UserInfoBean?) {
                // Results arriving after the activity is finishing or unusable are dropped.
                if (CheckUtils.isBadActivity(activity)) {
                    return
                }
                if (user != null && user.isSuccess) {
                    UserInfoManager.getInstance().setUserInfo(user)
                    setUerInfoData(user)
                } else {
                    // dealLogin(null) leaves the views as they are, because its body only runs for
                    // a non-null resultData. onFailed likewise keeps the previous content.
                    dealLogin(null)
                }
            }

            override fun onFailed() {}
        })
    }

    /**
     * EventBus事件回调
     * @param logoutEvent 登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(logoutEvent: LogoutEvent) {
        // Logging out does not clear the views directly; it refetches the profile so the server's
        // current state is drawn.
        fetchUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveReloadProfileEvent(event: ReloadUserProfileEvent?) {
        // The reload is skipped while the activity is unusable; fetchUserInfo's callback checks
        // this again when it returns.
        if (CheckUtils.isBadActivity(requireActivity())) {
            return
        }
        fetchUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        // Every MessageEvent triggers a full profile fetch, whatever it carries.
        fetchUserInfo()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MineFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MineFragment().apply {
                    // Both strings are stored in the arguments bundle under the file-level keys
                    // below.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}

/**
 * Bundle keys used by newInstance.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
