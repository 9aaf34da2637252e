package com.zallario.peanut.event

/**
 * 取消收藏
 */
data class CancelCollectGroupEvent(var groupId: String)
