/*
 * Keeps at most one landscape normal view, one portrait normal view and one detail comment view,
 * creating each lazily inside the containers given to setupUI and reusing it afterwards. updateUI
 * dismisses the current view and picks the builder for the marker's concrete type, which records
 * the chosen view as current and pushes data into it. It then toggles visibility between the
 * landscape normal view and the detail view. setupUI must run first, because until then the
 * containers are null and every update silently does nothing. The activity is held weakly, so once
 * it is collected, updates return without effect.
 */
package com.zallario.peanut.widget

import android.app.Activity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.UserMessageBean
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.setVisible
import java.lang.ref.WeakReference

/**
 * 根据 VideoPlayActivity 的状态, 返回一个评论控件
 */
class CommentContainer() {
    /**
     * The view that was last updated; dismiss and updateUI call onDismiss on it.
     */
    private var currentCommentView: ICommentView? = null

    private var weakActivity: WeakReference<Activity>? = null
    private var container: ConstraintLayout? = null
    private var portraitContainer:ConstraintLayout?=null

    private var commentView: NormalCommentView? = null
    private var portraitCommentView: NormalCommentView? = null
    private var commentDetailView: DetailCommentView? = null

    /**
     * Creates the detail view once, sized to match its parent, and adds it to the landscape
     * container; later calls return the same instance. Returns null if the activity is gone or
     * setupUI has not run.
     */
    private fun setupDetailCommentView(): DetailCommentView? {
        val activity = weakActivity?.get() ?: return null
        val container = container ?: return null
        if(null == this.commentDetailView){
            this.commentDetailView = DetailCommentView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                container.addView(this)
            }
        }
        return this.commentDetailView
    }

    private fun setupNormalCommentView(): NormalCommentView? {
        val activity = weakActivity?.get() ?: return null
        val container = container ?: return null
        if(null == this.commentView){
            this.commentView = NormalCommentView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                container.addView(this)
            }
        }
        return this.commentView
    }

    /**
     * Same as setupNormalCommentView, but creates a portrait view in the portrait container.
     * */
    private fun setupPortraitNormalCommentView():NormalCommentView?{
        val activity = weakActivity?.get() ?: return null
        val portraitContainer = portraitContainer ?: return null

        if(portraitCommentView == null){
            portraitCommentView = NormalCommentView(activity, true).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                portraitContainer.addView(this)
            }
        }

        return portraitCommentView
    }


    private fun updateAdPageUI(type: AdCommentType, controller: CommentController) {
        if (LogUtils.isDebug) {
            LogUtils.logLong("${weakActivity?.get()}" + ",")
        }
        val activity = weakActivity?.get() ?: return
        val view = setupNormalCommentView() ?: return
        currentCommentView = view
        LogUtils.logLong("update: $view")
        // Passes nulls and an empty id with isShow false, since AdCommentType carries no video or
        // comment data.
        view.updateData(activity, null, null,"", false, type, controller)
    }

    private fun updateDetailUI(type: DetailCommentType, controller: CommentController) {
        val activity = weakActivity?.get() ?: return
        val view = setupDetailCommentView() ?: return
        currentCommentView = view
        // The view is already marked current before this check, so a missing video bean leaves it
        // current but not updated.
        val videoBean = type.videoPlayActivity.mCurrentVideoSeriesInfoBean ?: return
        LogUtils.logLong("updateDetailUI: $videoBean, ${type.message?.action_code}")
        view.updateData(activity,videoBean,type.message?.action_code?:"", false, type, controller)
    }


    private fun updateNormalUI(type: NormalCommentType, controller: CommentController, isShow: Boolean, isPortrait:Boolean = false) {
        val activity = weakActivity?.get() ?: return
        // isPortrait picks the view in the portrait container, and the default false uses the
        // landscape one. The comment item's id, or an empty string when the item is absent, is
        // passed alongside the item.
        val view = (if(isPortrait) setupPortraitNormalCommentView() else setupNormalCommentView()) ?: return
        currentCommentView = view
        val videoInfoBean = type.videoPlayPage.getCurrentVideoSeriesInfoBean() ?: return
        LogUtils.logLong("update: $view")
        view.updateData(activity, videoInfoBean,type.commentItemBean, type.commentItemBean?.id?:"", isShow, type, controller)
    }

    fun dismiss() {
        this.currentCommentView?.onDismiss()
        this.currentCommentView = null
    }

    fun setupUI(activity: Activity, container: ConstraintLayout, portraitContainer:ConstraintLayout) {
        this.weakActivity = WeakReference(activity)
        this.container = container
        this.portraitContainer = portraitContainer
    }

    fun updateUI(commentType: VoteProgressMarker, controller: CommentController, isShow: Boolean, isPortrait: Boolean = false) {
        this.currentCommentView?.onDismiss()
        // A marker of any other type matches no branch and leaves currentCommentView unchanged,
        // although that view was already dismissed above.
        when (commentType) {
            is NormalCommentType-> {
                updateNormalUI(commentType, controller, isShow, isPortrait)
            }
            is DetailCommentType -> {
                updateDetailUI(commentType, controller)
            }
            is AdCommentType -> {
                updateAdPageUI(commentType, controller)
            }
        }


        if (this.currentCommentView != null) {
            // show sets isShowing before calling updateUI, and updateVideo and enterAdHolder only
            // call it while showing, so this passes for every call from the controller.
            if(!controller.isShowing) return
            // This is a reference comparison with the landscape normal view. Only when that view
            // is current is commentView shown and the detail view hidden; in every other case
            // commentView is hidden and the detail view is shown.
            val isNormalView = this.currentCommentView == commentView
            commentView.setVisible(isNormalView)
            commentDetailView.setVisible(!isNormalView)
        }
    }

}
