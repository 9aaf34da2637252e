package com.zallario.base.base

/**
 * Parent of the repositories. Each repository method builds one request and returns it as a cold
 * Flow; nothing is sent until a ViewModel collects it.
 */
abstract class BaseRepository
