/*
 * Runs subclass click logic through onSafeClick, catching every Throwable and handing it to
 * assertNoError.
 */
package com.zalroro.common.helper

import android.view.View
import com.zalroro.common.globle.assertNoError

/**
 * 捕获点击处理中异常的 View.OnClickListener
 *
 */
abstract class OnSafeClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            onSafeClick(v)
        } catch (e: Throwable) {
            assertNoError(e)
        }
    }

    /**
     * onClick always passes a non-null view here.
     */
    abstract fun onSafeClick(v: View?)
}
