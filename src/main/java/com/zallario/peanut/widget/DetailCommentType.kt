/*
 * Pairs an optional user message with the VideoPlayActivity it belongs to and exposes both as
 * read-only properties of a VoteProgressMarker.
 */
package com.zallario.peanut.widget

import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.bean.UserMessageBean

class DetailCommentType (message: UserMessageBean.Message?,videoPlayActivity: VideoPlayActivity
) :
    VoteProgressMarker  {
    val message: UserMessageBean.Message?
    val videoPlayActivity: VideoPlayActivity
     init {
         this.message=message
         this.videoPlayActivity=videoPlayActivity
     }
}
