/*
 * Shows the throwable's msg extension value to the user as a toast.
 */
package com.zallario.peanut.popup

import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.ext.msg

internal fun replyVoteTalkError(e: Throwable) {
    ToastUtil.show(e.msg)
}
