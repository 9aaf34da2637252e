/*
 * Lets the user pick a gender, which registers the user and then opens video playback. Each gender
 * row records a tracking click and calls userRegister with its gender code, "1" or "2". When the
 * observed result arrives and is non-null, it stores the returned id as the uid, saves the gender
 * and a chose-gender flag in preferences, and logs the id into SensorsData. Either way it then
 * starts VideoPlayActivity and finishes. The close button just finishes without registering.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.databinding.ActivitySelectGenderBinding
import com.zallario.peanut.viewmodel.SelectGenderViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.PrefsUtil

/**
 * 性别选择
 */
class SelectGenderActivity : BaseVmActivity<ActivitySelectGenderBinding, SelectGenderViewModel>() {

    companion object {
        /**
         * 男
         */
        private const val GENDER_MALE: String = "1"

        /**
         * 女
         */
        private const val GENDER_FEMALE: String = "2"

        fun start(context: Context) {
            val intent = Intent(context, SelectGenderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the system bars for this screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        EventTracker.getInstance().apply {
            // Exposure is tracked once per onCreate, before any listener is attached.
            trackGenderChoiceExposure()
        }
        initListener()
    }

    private fun initListener() {
        mBinding.ryMale.click {
            EventTracker.getInstance().apply {
                trackGenderChoiceClick("1")
            }
            // Runs for every emitted value, including null. Navigation follows even when
            // registration returns nothing, but then no uid, gender or flag is saved.
            mViewModel.userRegister(GENDER_MALE).observe(this){
                it?.apply {
                    UserManager2.getInstance().setUid(it.id)
                    PrefsUtil.setString("SP_USER_GENDER", "1")
                    PrefsUtil.setBoolean("SP_CHOOSE_GENDER", true)
                    // 设置统计用户id
                    SensorsDataAPI.sharedInstance().login(it.id)
                }
                VideoPlayActivity.start(this)
                finish()
            }
        }
        mBinding.ryFemale.click {
            EventTracker.getInstance().apply {
                trackGenderChoiceClick("0")
            }
            // Same flow as the male branch, but it uses the female code and stores "2".
            mViewModel.userRegister(GENDER_FEMALE).observe(this){
                it?.apply {
                    UserManager2.getInstance().setUid(it.id)
                    PrefsUtil.setString("SP_USER_GENDER", "2")
                    PrefsUtil.setBoolean("SP_CHOOSE_GENDER", true)
                    // 设置统计用户id
                    SensorsDataAPI.sharedInstance().login(it.id)
                }
                VideoPlayActivity.start(this)
                finish()
            }
        }
        mBinding.ivClose.click {
            finish()
        }
    }
}
