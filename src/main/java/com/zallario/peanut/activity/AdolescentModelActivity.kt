/*
 * Lets the user switch teenager mode on or off by entering a four-digit password. On creation it
 * loads the current switch state from TeenagerModeViewModel and labels the button to match.
 * Pressing the button swaps to the password page and opens a CommentInputDialog, whose numeric
 * field feeds mTextWatcher. Each text change is copied digit by digit into the four password
 * boxes, and once four digits are present the opposite switch value is submitted with that
 * password. Each result of the submit shows a toast, starts a restart through a deep link and
 * closes this screen.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.databinding.ActivityAdolescentModelBinding
import com.zallario.peanut.viewmodel.TeenagerModeViewModel
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.widget.CommentInputDialog
import com.zalroro.common.helper.UIHelper

class AdolescentModelActivity : BaseVmActivity<ActivityAdolescentModelBinding, TeenagerModeViewModel>() {
    /**
     * Switch state reported by the server. It picks both the button text and the value sent by
     * opTeenagerMode, and a submit never changes it because the screen finishes afterwards.
     */
    private var isOpenTeenagerMode: Boolean = false
    /**
     * The four digit boxes, filled in display order by initView; box i shows character i of the
     * entered text.
     */
    private var passwordArr = arrayOfNulls<TextView>(4)
    /**
     * Last text seen from the dialog, kept so that addNumber ignores repeated callbacks that carry
     * the same text.
     */
    private var mPVlaue: String? = null
    /**
     * Created on first use by showInputDialog and reused on later opens; onDestroy dismisses it
     * and drops the reference.
     */
    private var mDialog: CommentInputDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides both the status bar and the navigation bar for this screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        // Labels the button from the default false state before the server answers, so it first
        // reads as the open action.
        setBtnContent()
        mViewModel.fetchTeenagerModeInfo().observe(this) {

            // Only a value of exactly 1 counts as on; any other value leaves the mode treated as
            // off.
            isOpenTeenagerMode = it.teenagermode_switch == 1
            setBtnContent()
        }
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Only the final text matters, so the other two callbacks are left empty.
            addNumber(s)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialogAndEmpty()
    }

    /**
     * 展开数字信息
     */
    private fun addNumber(s: CharSequence?) {
        val input = s?.toString()
        // Returns early when the text has not changed. Because && binds tighter than ||, the
        // both-null case is already covered by the equality check.
        if (input == null && mPVlaue == null || input == mPVlaue) {
            return
        }
        mPVlaue = input
        // Box i gets character i, or an empty string past the end. For example, input "12" shows 1
        // and 2 in the first two boxes and blanks the other two.
        if (null != input && !TextUtils.isEmpty(input)) {
            val numberArr = passwordArr
            for (i in numberArr.indices) {
                passwordArr[i]?.text = input.getOrNull(i)?.toString() ?: ""
            }
        } else {
            clearPsw()
        }
        // Four digits, the most the LengthFilter allows, are submitted at once with no confirm
        // step. The dialog is then hidden but kept for reuse.
        if (mPVlaue?.length == 4) {
            opTeenagerMode(mPVlaue)
            dismissDialog()

        }
    }

    private fun initListener() {
        mBinding.ivBack.click {
            finish()
        }
        mBinding.lyAdolescentModelPasswordInputContainer.click {
            showInputDialog()
        }
        // The action button always goes to the password page, which also opens the dialog.
        mBinding.tvAdolescentModelBtn.click {
            showBtnPage(false)
        }
    }

    private fun initView() {
        passwordArr[0] = mBinding.tvAdolescentModelPassword1
        passwordArr[1] = mBinding.tvAdolescentModelPassword2
        passwordArr[2] = mBinding.tvAdolescentModelPassword3
        passwordArr[3] = mBinding.tvAdolescentModelPassword4
        // Builds a rounded 4 dp background using the same color for both color arguments. Any
        // failure is swallowed and the boxes keep their layout background.
        try {
            val colorBg = UIHelper.getColor(this, R.color.c_2A2C30)
            val bgBg = UIHelper.getRectangleDrawable(colorBg, colorBg, 0, CommonUtils.dpToPx(4).toFloat())
            if (bgBg != null) {
                for (item in passwordArr) {
                    item?.background = bgBg
                }
            }
        } catch (e: Exception) {
        }
    }


    private fun clearPsw() {
        for (item in passwordArr) {
            item?.text = ""
        }
    }

    private fun dismissDialog() {
        try {
            if (true == mDialog?.isShowing) {
                mDialog?.dismiss()
            }
        } catch (e: Throwable) {
        }
    }

    private fun dismissDialogAndEmpty() {
        try {
            if (true == mDialog?.isShowing) {
                mDialog?.dismiss()
            }
            mDialog = null
        } catch (e: Throwable) {
        }
    }


    /**
     * true shows the switch page and hides the password boxes; false shows the password page with
     * its own title and opens the input dialog.
     */
    private fun showBtnPage(isShowSwitch: Boolean) {
        if (isShowSwitch) {
            mBinding.tvAdolescentModelTitle?.let {
                UIHelper.setText(it, UIHelper.getString(this, R.string.adolescent_model))
            }
            mBinding.lyAdolescentModelPasswordContainer?.let {
                UIHelper.setVisibility(it, View.GONE)
            }
            mBinding.lyAdolescentModelSwitchContainer?.let {
                UIHelper.setVisibility(it, View.VISIBLE)
            }
        } else {
            mBinding.tvAdolescentModelTitle?.let {
                UIHelper.setText(it, UIHelper.getString(this, R.string.adolescent_model_psw_title))
            }
            mBinding.lyAdolescentModelSwitchContainer?.let {
                UIHelper.setVisibility(it, View.GONE)
            }
            mBinding.lyAdolescentModelPasswordContainer?.let {
                UIHelper.setVisibility(it, View.VISIBLE)
            }
            showInputDialog()
        }
    }

    private fun showInputDialog() {
        try {
            if (mDialog == null) {
                mDialog = CommentInputDialog(this)
            }
            mDialog?.show()
            // Each open resets the field to empty, numeric, single-line input of at most four
            // characters. The reset runs through addNumber and blanks the boxes; the watcher is
            // then attached to the field.
            mDialog?.editText?.let {
                it.hint = "请输入"
                it.setText("")
                it.inputType = InputType.TYPE_CLASS_NUMBER
                it.maxLines = 1
                it.filters = arrayOf(
                    InputFilter.LengthFilter(4)
                )
                it.addTextChangedListener(mTextWatcher)
            }
            mDialog?.closeView?.let {
                it.text = "关闭"
            }
            // The close button only hides the dialog, leaving the entered digits in place.
            mDialog?.closeView?.let {
                it.setOnClickListener {
                    dismissDialog()
                }
            }
        } catch (e: Throwable) {
        }


    }

    private fun setBtnContent() {
        if (true == isOpenTeenagerMode) {
            UIHelper.setText(
                mBinding.tvAdolescentModelBtn,
                UIHelper.getString(this, R.string.close_adolescent_model)
            )
        } else {
            UIHelper.setText(
                mBinding.tvAdolescentModelBtn,
                UIHelper.getString(this, R.string.open_adolescent_model)
            )
        }
    }

    private fun opTeenagerMode(psw: String?) {
        if (psw.isNullOrEmpty() || psw.length != 4) {
            ToastUtils.show("请设置密码")
            return
        }
        // Sends the opposite of the current state: 0 turns the mode off when it is on, 1 turns it
        // on when it is off.
        val switch = if (true == isOpenTeenagerMode) 0 else 1
        mViewModel.submitTeenagerMode(switch, psw).observe(this) {
            // isOpenTeenagerMode still holds the old state here, so false means the mode was just
            // opened.
            if (false == isOpenTeenagerMode) {
                ToastUtils.show("打开青少年模式成功")
            } else {
                ToastUtils.show("关闭青少年模式成功")
            }
            startSplash()
            try {
                // The tracked result is "1" for opened and "0" for closed; the second argument is
                // always "1" in this callback.
                EventTracker.getInstance()
                    .trackOpTeenagerModeResult(if (false == isOpenTeenagerMode) "1" else "0", "1")
            } catch (e: Exception) {
            }
            finish()
        }
    }

    private fun startSplash() {
        try {
            // Prepares the restart, then opens the splash screen through a custom-scheme intent.
            // Any exception, such as no matching activity, is ignored.
            CommonUtils.prepareRestart()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("wbl://com.zallario.peanut/wblplash")))
        } catch (e: Exception) {
        }
    }

    override fun needDisplayBackgroundSplashAd(): Boolean {
        return false
    }

    companion object {
        /**
         * Starts the screen with no extras; the switch state is loaded from the server on every
         * open.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AdolescentModelActivity::class.java))
        }
    }
}
