/*
 * Slides a comment panel in beside or below a shrinking content area, and back out again, in
 * response to show and hide events from a CommentController. onCreate looks up the three
 * containers, hands them to the controller and registers the listener. Until onCreate has run,
 * every show or hide returns at once. In landscape the panel takes width at the right edge, and in
 * portrait it takes height at the bottom. Each animated run calls the same method again without
 * animation 50 ms after it ends, which snaps the final layout. The caller's callback fires only
 * from that unanimated step, posted to the main looper.
 */
package com.zallario.peanut.task

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zallario.peanut.R
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.VoteProgressMarker
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.ad.views.isVisible

class CommentHandler : BaseTaskHandler() {

    private var mCommentContainer: ConstraintLayout? = null
    private var mPortraitCommentContainer: ConstraintLayout? = null
    private var mMinifyContainer: View? = null
    /**
     * Source of the show and hide events; onCreate subscribes to it and passes the containers to
     * its commentContainer for setup.
     */
    val mCommentController = CommentController()

    /**
     * Milliseconds for the show slide and resize; hideDuration below sets the same for hiding.
     */
    private val showDuration = 200L
    private val hideDuration = 180L

    /**
     * Fixed at true, so hides always animate, and shows animate unless the panel is already
     * visible.
     */
    private val useAnimation = true

    /**
     * Main-looper handler used for the 50 ms settle step and for posting finish callbacks.
     */
    private var mHandler = Handler(Looper.getMainLooper())


    /**
     * Reverses doCommentShow: the content view widens from vpWidth back to the parent width while
     * the panel slides right by its own width, then the unanimated pass sets MATCH_PARENT and
     * removes the panel with GONE.
     */
    private fun doCommentHide(callback: CommentController.FinishCallback?, animated: Boolean) {
        val minifyContainer = mMinifyContainer ?: return
        val commentContainer = mCommentContainer ?: return
        if (animated) {
            // The same half-width rule as doCommentShow is recomputed here, so the hide animation
            // starts exactly where the show left the content view.
            val totalWidth = (minifyContainer.parent as View).width
            var commentWidth =
                (totalWidth * 0.5).toInt()
            val maxCommentWidth =
                CommonUtils.dpToPx(340)
            if (commentWidth > maxCommentWidth) {
                commentWidth = maxCommentWidth
            }
            val vpWidth = totalWidth - commentWidth

            val minifyWidth =
                ValueAnimator.ofInt(vpWidth, totalWidth)
            minifyWidth.duration = hideDuration
            minifyWidth.addUpdateListener {
                minifyContainer.layoutParams.width = minifyWidth.animatedValue as Int
                minifyContainer.requestLayout()
            }
            minifyWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The panel keeps translationX at commentWidth after this, which is the same
                    // offset the next animated show starts from.
                    mHandler.postDelayed({
                        doCommentHide(callback, false)
                    }, 50)
                }
            })
            minifyWidth.start()

            val commentTransX = ObjectAnimator.ofFloat(
                commentContainer, "translationX",
                0f, commentWidth.toFloat()
            )
            commentTransX.duration = hideDuration
            commentTransX.start()
        } else {
            val layoutParams = minifyContainer.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            minifyContainer.layoutParams = layoutParams
            commentContainer.visibility = View.GONE
            // Posting defers the callback to a later main-looper message instead of calling it
            // inside this method.
            mHandler.post {
                callback?.onAnimationFinish()
            }
        }
    }

    /**
     * Opens the landscape panel at the right. When animated, it sizes and shows the panel, slides
     * it in from commentWidth to 0 and shrinks the content view in step. The unanimated pass then
     * fixes both widths and the panel's x.
     */
    private fun doCommentShow(
        commentType: VoteProgressMarker,
        callback: CommentController.FinishCallback?,
        animated: Boolean
    ) {
        val minifyContainer = mMinifyContainer ?: return
        val commentContainer = mCommentContainer ?: return

        // Example: a 1000 px parent gives a 500 px panel; if 340 dp converts to 680 px, no cap
        // applies and vpWidth is 500. A 2000 px parent would be capped to 680, leaving 1320.
        val totalWidth = (minifyContainer.parent as View).width
        var commentWidth =
            (totalWidth * 0.5).toInt()
        val maxCommentWidth =
            CommonUtils.dpToPx(340)
        if (commentWidth > maxCommentWidth) {
            commentWidth = maxCommentWidth
        }
        val vpWidth = totalWidth - commentWidth

        if (animated) {
            // The panel is made visible and given its final width before the slide starts, so it
            // moves in at full size rather than growing.
            commentContainer.visibility = View.VISIBLE
            val layoutpramms = commentContainer.layoutParams
            layoutpramms.width = commentWidth
            commentContainer.layoutParams = layoutpramms

            val commentTransX = ObjectAnimator.ofFloat(
                commentContainer,
                "translationX",
                commentWidth.toFloat(),
                0f
            )
            commentTransX.duration = showDuration
            commentTransX.start()

            // The content view narrows from the full parent width to vpWidth over the same
            // duration as the slide, so the two meet at the panel's left edge.
            val minifyWidth =
                ValueAnimator.ofInt(totalWidth, vpWidth)
            minifyWidth.duration = showDuration
            minifyWidth.addUpdateListener {
                minifyContainer.layoutParams.width = minifyWidth.animatedValue as Int
                minifyContainer.requestLayout()
            }
            minifyWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mHandler.postDelayed({
                        doCommentShow(commentType, callback, false)
                    }, 50)
                }
            })
            minifyWidth.start()
        } else {
            val layoutParams = minifyContainer.layoutParams
            layoutParams.width = vpWidth
            minifyContainer.layoutParams = layoutParams

            val layoutpramms = commentContainer.layoutParams
            layoutpramms.width = commentWidth
            commentContainer.layoutParams = layoutpramms
            // Setting x places the panel's left edge at vpWidth, directly after the narrowed
            // content view.
            commentContainer.x = vpWidth.toFloat()
            commentContainer.visibility = View.VISIBLE
            mHandler.post {
                callback?.onAnimationFinish()
            }
        }
    }

    /**
     * Portrait counterpart of doCommentHide: it works on heights, and the panel slides down along
     * translationY.
     */
    private fun doPortraitCommentHide(
        callback: CommentController.FinishCallback?,
        animated: Boolean
    ) {
        val minifyContainer = mMinifyContainer ?: return
        val commentContainer = mPortraitCommentContainer ?: return
        if (animated) {
            // The names say width, but here every size is a height: the panel takes 67% of the
            // parent height, capped at 600 dp.
            val totalWidth = (minifyContainer.parent as View).height
            var commentWidth =
                (totalWidth * 0.67).toInt()
            val maxCommentWidth = CommonUtils.dpToPx(600)
            if (commentWidth > maxCommentWidth) {
                commentWidth = maxCommentWidth
            }
            val vpWidth = totalWidth - commentWidth

            val minifyWidth =
                ValueAnimator.ofInt(vpWidth, totalWidth)
            minifyWidth.duration = hideDuration
            minifyWidth.addUpdateListener {
                minifyContainer.layoutParams.height = minifyWidth.animatedValue as Int
                minifyContainer.requestLayout()
            }
            minifyWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mHandler.postDelayed({
                        doPortraitCommentHide(callback, false)
                    }, 50)
                }
            })
            minifyWidth.start()

            val commentTransX = ObjectAnimator.ofFloat(
                commentContainer, "translationY",
                0f, commentWidth.toFloat()
            )
            commentTransX.duration = hideDuration
            commentTransX.start()
        } else {
            val layoutParams = minifyContainer.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            minifyContainer.layoutParams = layoutParams
            commentContainer.visibility = View.GONE
            mHandler.post {
                callback?.onAnimationFinish()
            }
        }
    }


    /**
     * Portrait counterpart of doCommentShow: the panel rises from the bottom while the content
     * view's height shrinks to vpWidth.
     */
    private fun doPortraitCommentShow(
        commentType: VoteProgressMarker,
        callback: CommentController.FinishCallback?,
        animated: Boolean
    ) {
        val minifyContainer = mMinifyContainer ?: return
        val commentContainer = mPortraitCommentContainer ?: return

        val totalWidth = (minifyContainer.parent as View).height
        // Example: a 1500 px tall parent gives 1005 px; if 600 dp converts to 1800 px, it stays
        // uncapped and the content keeps 495 px.
        var commentWidth =
            (totalWidth * 0.67).toInt()
        val maxCommentWidth = CommonUtils.dpToPx(600)
        if (commentWidth > maxCommentWidth) {
            commentWidth = maxCommentWidth
        }
        val vpWidth = totalWidth - commentWidth

        if (animated) {
            commentContainer.visibility = View.VISIBLE
            val layoutpramms = commentContainer.layoutParams
            layoutpramms.height = commentWidth
            commentContainer.layoutParams = layoutpramms

            val commentTransX = ObjectAnimator.ofFloat(
                commentContainer,
                "translationY",
                commentWidth.toFloat(),
                0f
            )
            commentTransX.duration = showDuration
            commentTransX.start()

            val minifyWidth =
                ValueAnimator.ofInt(totalWidth, vpWidth)
            minifyWidth.duration = showDuration
            minifyWidth.addUpdateListener {
                minifyContainer.layoutParams.height = minifyWidth.animatedValue as Int
                minifyContainer.requestLayout()
            }
            minifyWidth.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mHandler.postDelayed({
                        doPortraitCommentShow(commentType, callback, false)
                    }, 50)
                }
            })
            minifyWidth.start()
        } else {
            val layoutParams = minifyContainer.layoutParams
            layoutParams.height = vpWidth
            minifyContainer.layoutParams = layoutParams

            val layoutpramms = commentContainer.layoutParams
            layoutpramms.height = commentWidth
            commentContainer.layoutParams = layoutpramms

            // Setting y places the panel's top edge at vpWidth, directly below the shortened
            // content view.
            commentContainer.y = vpWidth.toFloat()
            commentContainer.visibility = View.VISIBLE
            mHandler.post {
                callback?.onAnimationFinish()
            }
        }
    }

    /**
     * On a show, animation is chosen only when the target panel is not yet visible; a repeated
     * show just snaps its size and position. On a hide, animation always runs.
     */
    private fun setupCommentListener() {
        mCommentController.addListener(object : CommentController.EventListener {

            override fun commentShow(
                commentType: VoteProgressMarker,
                portrait: Boolean,
                callback: CommentController.FinishCallback?
            ) {
                LogUtils.logLong("commentShow isshowing: ${mCommentContainer.isVisible()}")
                if (portrait) {
                    doPortraitCommentShow(
                        commentType,
                        callback,
                        useAnimation && !mPortraitCommentContainer.isVisible()
                    )
                } else {
                    doCommentShow(
                        commentType,
                        callback,
                        useAnimation && !mCommentContainer.isVisible()
                    )
                }
            }

            override fun commentDidShow() {
            }

            override fun commentHide(
                portrait: Boolean,
                callback: CommentController.FinishCallback?
            ) {
                if (portrait) {
                    doPortraitCommentHide(callback, useAnimation)
                } else {
                    doCommentHide(callback, useAnimation)
                }
            }

            override fun commentDidHide(openSource: String) {
            }
        })
    }

    /**
     * The containers come from the activity's layout. The controller's setupUI runs only when the
     * landscape container exists, and the listener is registered afterwards.
     */
    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        mCommentContainer = activity.findViewById(R.id.commentContainer)
        mPortraitCommentContainer = activity.findViewById(R.id.portraitCommentContainer)
        mMinifyContainer = activity.findViewById(R.id.minifyContainer)
        mCommentContainer?.let {
            mCommentController.commentContainer.setupUI(
                activity,
                it, mPortraitCommentContainer!!
            )
        }
        setupCommentListener()
    }
}
