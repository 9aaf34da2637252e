/*
 * Builds a settings screen whose rows open agreement web pages, feedback and adolescent-mode
 * screens, and handle logout and account write-off. Logout observes the LiveData from the view
 * model's quitLogin, then posts a LogoutEvent and hides both account rows. Write-off asks first
 * through a SimpleDialog. initView wires the listeners and hides the account rows from stored user
 * flags, and showLogoutView shows them again.
 */
package com.zallario.peanut.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.activity.AdolescentModelActivity
import com.zallario.peanut.activity.FeedBackActivity
import com.zallario.peanut.activity.SelectGenderActivity
import com.zallario.peanut.databinding.FragmentSettingBinding
import com.zallario.peanut.event.LogoutEvent
import com.zallario.peanut.viewmodel.SettingViewModel
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.web.WebActivity
import com.zalroro.common.widget.SimpleDialog
import org.greenrobot.eventbus.EventBus

class SettingFragment : BaseVmFragment<FragmentSettingBinding, SettingViewModel>() {
    private fun initListener() {
        // Each agreement row puts the page address, a false hide_copy flag and a page title in a
        // Bundle for WebActivity. The three rows differ only in address and title.
        mBinding.rlPrivacyAgreement.click {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", "https://app.example/agreement/privacy.html")
            bundle.putBoolean("hide_copy", false)
            bundle.putString("tit", "隐私协议")
            intent.putExtras(bundle)
            startActivity(intent)
        }
        mBinding.rlServiceAgreement.click {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", "https://app.example/agreement/service.html")
            bundle.putBoolean("hide_copy", false)
            bundle.putString("tit", "服务协议")
            intent.putExtras(bundle)
            startActivity(intent)
        }
        mBinding.rlExceptions.click {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("target", "https://app.example/agreement/disclaimer.html")
            bundle.putBoolean("hide_copy", false)
            bundle.putString("tit", "免责协议")
            intent.putExtras(bundle)
            startActivity(intent)
        }
        mBinding.rlFeedback.click {
            FeedBackActivity.start(requireActivity())
        }
        mBinding.rlAdolescentModel.click {
            AdolescentModelActivity.start(requireActivity())
        }
        mBinding.rlLogout.click {
            val data = mViewModel.quitLogin()
            // The fragment is the lifecycle owner, so the callback stops when the fragment is
            // destroyed. Each click adds another observer to the LiveData that this call returns.
            data.observe(this@SettingFragment) {
                EventBus.getDefault().post(LogoutEvent())
                showToast("成功退出登录")
                mBinding.rlLogout.visibility = View.GONE
                mBinding.rlWriteOff.visibility = View.GONE
            }
        }
        mBinding.rlWriteOff.click {
            val simpleDialog = SimpleDialog(requireActivity(), true)
            // The three string resources fill the dialog's texts in the order that setTexts
            // expects.
            simpleDialog.setTexts(CommonUtils.getString(R.string.que_ding_zhu_xiao), CommonUtils.getString(R.string.wo_zai_xiang_xiang), CommonUtils.getString(R.string.wu_fa_zhao_hui))
            simpleDialog.rightButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_blue_012E59))
            // 0 logs out and opens gender selection, 1 only closes the dialog
            simpleDialog.setCallback { i ->
                when (i) {
                    0 -> {
                        // This observer's body is empty, so nothing here reacts to the result of
                        // the logout.
                        mViewModel.quitLogin().observe(this@SettingFragment) {

                        }
                        // Gender selection starts right after quitLogin is called, not from the
                        // observer, so it does not wait for the logout result.
                        SelectGenderActivity.start(requireActivity())
                        simpleDialog.dismiss()
                    }

                    1 -> simpleDialog.dismiss()
                }
            }
            simpleDialog.show()
        }

    }

    override fun initView() {
        initListener()
        // Both flags must equal 0 to hide the rows. With wx_logined 0 and cpn_binded 1 they stay
        // visible. If getUserInfo returns null, each safe-call comparison is false, so the rows
        // also stay visible.
        if (UserManager.getUserInfo()?.wx_logined == 0 && UserManager.getUserInfo()?.cpn_binded == 0) {
            mBinding.rlLogout.visibility = View.GONE
            mBinding.rlWriteOff.visibility = View.GONE
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Undoes the hiding done in initView and in the logout observer.
     */
    fun showLogoutView(){
        mBinding.rlLogout.visibility = View.VISIBLE
        mBinding.rlWriteOff.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(): SettingFragment {
            val fragment = SettingFragment()
            return fragment
        }
    }
}
