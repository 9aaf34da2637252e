/*
 * Shows a feedback form. The submit button sends the typed text through DataAPI, shows a toast and
 * closes the screen. Title bar events go to a separate listener built with this activity, and
 * start launches the screen from any context.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zallario.base.base.BaseActivity
import com.zallario.base.extension.click
import com.zallario.peanut.databinding.ActivityFeedBackBinding
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.http.DataAPI

class FeedBackActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
        @JvmStatic
        fun onBackClicked(activity: FeedBackActivity, v:View){
           activity.finish()
        }
    }

    private lateinit var mBinding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()

    }

    private fun initView() {
        mBinding.titleBar.setOnTitleBarListener(FeedBackTitleListener(this))

        mBinding.btSubmit.click {
            try {
                //调接口提交反馈，扔给服务器
                val feedBackContent = "${mBinding.etFeedbackInput.text}"
                DataAPI.sendFeedBack(feedBackContent)
                if (feedBackContent.isEmpty()) {
                }
            } catch (e: Exception) {
                // A failure to send is only printed; the toast and finish below still run.
                e.printStackTrace()
            }
            ToastUtils.showToast("提交成功")
            finish()
        }

    }


}
