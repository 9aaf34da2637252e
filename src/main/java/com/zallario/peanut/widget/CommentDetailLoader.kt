package com.zallario.peanut.widget

import com.zallario.peanut.bean.CommentListBean
import com.zallario.peanut.bean.UserCommentDetailBean
import com.zallario.peanut.http.VideoHttpApi
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils

/**
 * Loads one comment with its replies (detailvideocomment) into a DetailCommentView, where it
 * shows as a one-row page of top-level comments.
 */
class CommentDetailLoader(
    private val commentId: String?,
    private val view: DetailCommentView
) : VideoHttpApi() {

    override fun initData(result: String) {
        try {
            val bean: UserCommentDetailBean =
                JsonUtils.fromJson2<UserCommentDetailBean>(result, UserCommentDetailBean::class.java)
                    ?: return
            if (bean.isSuccess && bean.resultData != null) {
                val page = CommentListBean()
                page.resultData = arrayListOf(bean.resultData)
                view.dataType = 0
                view.setData(page, 0)
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    override fun initFailure() {
        LogUtils.logLong("comment detail failed: $commentId")
    }
}
