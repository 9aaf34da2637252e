/*
 * Completion hook for the comment-list fetch flow; its body is empty and ignores the error.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ArrayList<CommentItemBean>>.onFetchVoteTalkListCompletion(e: Throwable?) {

}
