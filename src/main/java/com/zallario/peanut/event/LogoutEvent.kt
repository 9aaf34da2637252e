package com.zallario.peanut.event

/**
 * 退出登录
 */
class LogoutEvent
