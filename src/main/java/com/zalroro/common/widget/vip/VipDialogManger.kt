/*
 * Singleton that coordinates the VIP purchase dialog for a host Activity. showVipDialog is the
 * entry point: it dismisses any earlier dialog, detaches the previous lifecycle observer, stores
 * the activity weakly, makes sure a shared JsInterface exists, shows a VipShowDialog and registers
 * an observer. That observer forwards resume, pause, stop and destroy to the interface. On destroy
 * it dismisses the dialog and drops the interface, so the next show builds a fresh one. A single
 * LoadingDialog is shown against the current activity, while gotoVipWebPage opens the VIP page in
 * WebActivity instead.
 */
package com.zalroro.common.widget.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ActivityUtils
import com.zallario.base.dialog.LoadingDialog
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.LogUtils
import com.zalroro.common.web.JsInterface
import com.zalroro.common.web.WebActivity

import java.lang.ref.WeakReference

/**
 * 会员弹窗管理类
 */
object VipDialogManger {
    /** 是否使用VIP的弹窗 */
    const val USE_VIP_DIALOG = true

    /** 持有JsInterface */
    var vipInterface: JsInterface?  = null

    /** 关联的Activity */
    var currentActivity : WeakReference<Activity>? = null

    /** 保存最后一个VipDialog*/
    var lastVipDialog : WeakReference<VipShowDialog>? = null

    /** 最后一个生命周期观察者*/
    private var lastObserver : DefaultLifecycleObserver? = null

    /**
     * Holds one loading dialog at a time; hideLoadingDialog nulls it, so the next show creates one
     * bound to the activity current at that moment.
     */
    var mLoadingDialog : LoadingDialog?= null

    /**
     * Drops the interface, activity and dialog references; lastObserver and mLoadingDialog are
     * left as they are.
     */
    fun clear(){
        vipInterface = null
        currentActivity = null
        lastVipDialog = null
    }
    fun showVipDialog(activity: Activity?, from: String){
        // A null, finishing or destroyed activity is ignored, and the stored state stays
        // unchanged.
        if (activity != null && ActivityUtils.isActivityAlive(activity)){
            // When an earlier dialog is still referenced, this also nulls vipInterface, so the
            // call below builds a new interface for the new activity.
            dismissVipDialog()
            removeLastObserver(currentActivity?.get())
            // This must come before createJsInterface, which copies currentActivity into the new
            // interface's context.
            currentActivity = WeakReference<Activity>(activity)
            createJsInterface()
            val vipShowDialog = VipShowDialog(activity, from)
            vipShowDialog.show()

            LogUtils.printVip("show vip dialog: $activity")

            // Kept weakly so the manager does not keep a dismissed dialog, or its activity, alive.
            lastVipDialog = WeakReference(vipShowDialog)
            // 这是方法入口，需要注册当前的Activity的生命周期，用于控制当前JS支持及Dialog的释放
            registryHostActivity(activity)
        }
    }

    fun showLoadingDialog(){
        // The return inside let leaves the whole function when there is no live stored activity.
        currentActivity?.get().let { activity ->
            if (activity == null) return
            if (!ActivityUtils.isActivityAlive(activity)) return
            if (mLoadingDialog == null){
                mLoadingDialog = LoadingDialog(activity)
                mLoadingDialog?.show()
            }else{
                // An existing dialog is dismissed and shown again rather than a second one being
                // created.
                mLoadingDialog?.dismiss()
                mLoadingDialog?.show()
            }
        }
    }

    fun hideLoadingDialog(){
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    /**
     * dismiss当前的dialog
     */
    fun dismissVipDialog(){
        // Runs only while a dialog is still referenced; the interface and loading-dialog cleanup
        // happens whether or not it was still showing.
        lastVipDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                try {
                    // Any throwable from dismiss is caught and printed, so the reference cleanup
                    // below still runs.
                    dialog.dismiss()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            lastVipDialog = null

            vipInterface = null
            hideLoadingDialog()
        }

    }

    /**
     * Returns the cached interface if there is one; otherwise it creates one and caches it until
     * dismissal or destroy clears it.
     */
    fun createJsInterface(): JsInterface{
        if (vipInterface != null){
            return vipInterface as JsInterface
        }
        val callback = object :JsInterface.NativeCallback{
            override fun payCallback(payState: Int) {
                //支付结果传至native
            }
        }
        vipInterface = JsInterface().apply {
            // The interface receives the WeakReference itself, not the Activity.
            context = currentActivity
            nativeCallback = callback
        }
        return vipInterface as JsInterface
    }

    /**
     * 对Activity 的生命周期进行观察， 动态更新 VipDialogManger 的状态
     */
    fun registryHostActivity(activity: Activity) {
        //1.对原Activity的进行移除
        removeLastObserver(currentActivity?.get())

        // Only AppCompatActivity lifecycles are observed; other activities get no forwarding of
        // lifecycle events.
        if (activity is AppCompatActivity) {
            // Captured by the observer so onDestroy can unregister itself; it is filled in after
            // addObserver.
            var myObserver: DefaultLifecycleObserver? = null
            val observer = object : DefaultLifecycleObserver {

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    LogUtils.printVip("onResume")
                    vipInterface?.onResume()
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    vipInterface?.onPause()
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    vipInterface?.onStop()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    LogUtils.printVip("onDestroy")
                    //移除观察者
                    myObserver?.let { lastObserver->
                        (activity as AppCompatActivity).lifecycle.removeObserver(lastObserver)
                    }
                    // Read before dismissVipDialog nulls vipInterface, so onDestroy can still
                    // reach it.
                    val jsInterface = vipInterface
                    //Destroy的时候移除弹窗
                    dismissVipDialog()
                    //Destroy的时候唤起js的destroy
                    jsInterface?.onDestroy()
                    vipInterface = null
                    super.onDestroy(owner)
                }
            }

            // Remembered as lastObserver so the next showVipDialog can detach it from this
            // activity.
            activity.lifecycle.addObserver(observer)
            myObserver = observer
            //保存最后的观察者
            lastObserver = observer
        }
    }

    fun removeLastObserver(activity: Activity?){
        if (activity != null && activity is AppCompatActivity){
            // For a destroyed activity nothing is removed and lastObserver is kept; its own
            // onDestroy has already unregistered it.
            if (ActivityUtils.isActivityAlive(activity)) {
                lastObserver?.let { lastObserver ->
                    activity.lifecycle.removeObserver(lastObserver)
                }
                lastObserver = null
            }
        }
    }

    fun gotoVipWebPage(activity: Activity?, from:String?){
        if (activity!= null && ActivityUtils.isActivityAlive(activity)){
            val intent = Intent(activity, WebActivity::class.java)
            val bundle = Bundle()
            // The page address comes from UserManager; a null from is written as the string
            // "null".
            bundle.putString("target", UserManager.getVipPage())
            bundle.putBoolean("hide_copy", false)
            bundle.putString("from", "$from")
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
