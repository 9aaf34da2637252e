package com.zallario.base.base

import android.app.Application
import android.content.Context

/**
 * Parent of the app's Application. Keeps the instance reachable for code without a Context
 * (BaseApplication.application / BaseApplication.context); both are set first thing in onCreate.
 */
open class BaseApplication : Application() {
    companion object {
        lateinit var application: Application
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        context = applicationContext
    }

    fun getContext(): Context = applicationContext
}
