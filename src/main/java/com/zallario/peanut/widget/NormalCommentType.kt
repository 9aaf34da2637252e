/*
 * Carries a video play page and an optional comment item, null by default, as a
 * VoteProgressMarker.
 */
package com.zallario.peanut.widget

import com.zallario.peanut.bean.CommentItemBean

class NormalCommentType(
  videoPlayPage: IVideoPlayPage,
  val commentItemBean: CommentItemBean? = null
) : VoteProgressMarker {
  val videoPlayPage: IVideoPlayPage = videoPlayPage

}
