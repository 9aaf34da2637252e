package com.zallario.peanut.widget

/**
 * 如果是广告播放页面, 暂存信息传递
 *
 */
class AdCommentType : VoteProgressMarker
