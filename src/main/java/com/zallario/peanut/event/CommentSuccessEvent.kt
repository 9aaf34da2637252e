package com.zallario.peanut.event

/**
 * 评论成功后通知
 */
class CommentSuccessEvent
