/*
 * Builds and shows the popup windows of a video player screen and keeps a shared count of how many
 * of them are open. Each show method creates a new builder and wires show and dismiss listeners
 * that raise or lower mShowPopCount and report the new value through ShowChangeListener. It then
 * forwards the popup's callbacks to the caller's lambdas and shows the popup over the root view.
 * Some popups also hide the controller, or pause the video on show and restart it on dismiss.
 * dismiss() closes one open popup per call, checking the stored builders in a fixed order.
 */
package com.zallario.peanut.helper

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BasePopupWindow
import com.zallario.peanut.bean.PlaySpeedBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.popup.BottomDramaPop
import com.zallario.peanut.popup.BottomFeedBackPop
import com.zallario.peanut.popup.BottomMorePop
import com.zallario.peanut.popup.BottomSpeedPop
import com.zallario.peanut.popup.DanmaViewSettingPop
import com.zallario.peanut.popup.DanmuLikePop
import com.zallario.peanut.popup.DramaPop
import com.zallario.peanut.popup.FeedBackPop
import com.zallario.peanut.popup.HotCommentClosePop
import com.zallario.peanut.popup.MorePop
import com.zallario.peanut.popup.PhotoDownloadBottomPop
import com.zallario.peanut.popup.PhotoDownloadPop
import com.zallario.peanut.popup.ResolutionPop
import com.zallario.peanut.popup.SeriesGroupPop
import com.zallario.peanut.popup.SharePop
import com.zallario.peanut.popup.SignPop
import com.zallario.peanut.popup.SpeedPop
import com.zallario.peanut.popup.VoteListPop
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.ShareDataBean
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.EventTracker
import com.zalroro.peanut.videoAd.http.bean.SignDayBean
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import java.net.URLDecoder

/**
 * Holds the activity, the root view, an optional player and controller, and one builder field for
 * most popup kinds. A new show call replaces the builder stored in its field, so dismiss() and
 * outside callers only reach the most recently built popup of each kind.
 */
class PlayPopManager(
    activity: FragmentActivity, rootView: View, mVideoView: VideoView<ExoMediaPlayer>?,
    mController: StandardVideoController?, showChangeListener: ShowChangeListener
) {
    /**
     * View that every popup is anchored to through showAtLocation, except the hot-comment close
     * popup, which uses the view passed to its own show method.
     */
    private val mRootView: View
    /**
     * Context handed to each popup builder; its requestedOrientation also chooses between the
     * landscape and bottom variants of the episode and feedback popups.
     */
    private val mActivity: FragmentActivity
    /**
     * Receives mShowPopCount after every counted show and dismiss, so the caller can react to
     * whether any popup is open.
     */
    private val mShowChangeListener: ShowChangeListener
    /**
     * Nullable player; pause and start calls go through ?. and are skipped when it is null, so
     * popups still show without a player.
     */
    private var mVideoView: VideoView<ExoMediaPlayer>?
    private var mController: StandardVideoController?

    internal var mResolutionPop: ResolutionPop.Builder? = null
    /**
     * Public builder fields are reassigned on each show call and nothing in this class sets them
     * back to null after dismissal, so a non-null value does not mean the popup is showing;
     * isShowing() has to be checked instead.
     */
    var mSpeedPop: SpeedPop.Builder? = null
    private var mDramaPop: DramaPop.Builder? = null
    var mMorePop: MorePop.Builder? = null
    private var mFeedBackPop: FeedBackPop.Builder? = null
    private var mSignPop: SignPop.Builder? = null
    var mSeriesGroupPop: SeriesGroupPop.Builder? = null
    /**
     * Number of popups currently open, as counted by the listeners: each onShow adds one and each
     * onDismiss removes one. Opening the speed popup (1) and then the more menu (2), and
     * dismissing both, brings it back to 0. It stays correct only while each shown popup reports
     * exactly one show and one dismiss.
     */
    private var mShowPopCount: Int = 0
    var mPhotoDownloadPop: PhotoDownloadPop.Builder? = null
    var mPhotoDownloadBottomPop: PhotoDownloadBottomPop.Builder? = null
    private var mBottomMorePop: BottomMorePop.Builder? = null
    private var mBottomFeedBackPop: BottomFeedBackPop.Builder? = null
    private var mVoteListPop: VoteListPop.Builder? = null
    var mHotCommentClosePop: HotCommentClosePop.Builder? = null
    private var mSharePop: SharePop.Builder? = null
    var mBottomSpeedPop: BottomSpeedPop.Builder? = null
    private var mBottomDramaPop: BottomDramaPop.Builder? = null
    /**
     * mVideoView and mController are assigned through this. because the constructor parameters
     * share their names.
     */
    init {
        mActivity = activity
        this.mVideoView = mVideoView
        this.mController = mController
        mRootView = rootView
        mShowChangeListener = showChangeListener
    }

    /**
     * Closes at most one popup per call. The first builder in this chain whose isShowing() is true
     * is dismissed and the rest stay open, so with the resolution and share popups both open, one
     * call closes only the resolution popup. The danmaku settings and danmaku like popups are
     * never kept in a field, so this method cannot reach them. Each dismissal fires that popup's
     * dismiss listener, which lowers mShowPopCount.
     */
    fun dismiss() {
        if (mResolutionPop?.isShowing()==true) {
            mResolutionPop?.dismiss()
        } else if (mDramaPop?.isShowing()==true) {
            mDramaPop?.dismiss()
        } else if (mMorePop?.isShowing()==true) {
            mMorePop?.dismiss()
        } else if (mSignPop?.isShowing()==true) {
            mSignPop?.dismiss()
        } else if (mSeriesGroupPop?.isShowing()==true) {
            mSeriesGroupPop?.dismiss()
        } else if (mPhotoDownloadPop?.isShowing()==true) {
            mPhotoDownloadPop?.dismiss()
        } else if (mPhotoDownloadBottomPop?.isShowing()==true) {
            mPhotoDownloadBottomPop?.dismiss()
        } else if (mBottomMorePop?.isShowing()==true) {
            mBottomMorePop?.dismiss()
        } else if (mFeedBackPop?.isShowing()==true) {
            mFeedBackPop?.dismiss()
        } else if (mBottomFeedBackPop?.isShowing()==true) {
            mBottomFeedBackPop?.dismiss()
        } else if (mVoteListPop?.isShowing()==true) {
            mVoteListPop?.dismiss()
        } else if (mHotCommentClosePop?.isShowing()==true) {
            mHotCommentClosePop?.dismiss()
        } else if (mSharePop?.isShowing()==true) {
            mSharePop?.dismiss()
        } else if (mSpeedPop?.isShowing() == true) {
            mSpeedPop?.dismiss()
        } else if (mBottomSpeedPop?.isShowing() == true) {
            mBottomSpeedPop?.dismiss()
        } else if (mBottomDramaPop?.isShowing() == true) {
            mBottomDramaPop?.dismiss()
        }
    }

    /**
     * Portrait speed picker. It marks the entry matching currentSpeed as chosen, builds a
     * BottomSpeedPop that hides the controller and tracks its show event, and hands the picked
     * PlaySpeedBean to selectListener. The select callback here neither dismisses the popup nor
     * touches playback.
     */
    fun showBottomSpeedPop(currentSpeed: Float, selectListener: (PlaySpeedBean) -> Unit) {
        //设置选择的倍速
        val speedData = PlayVideoHelper.getSpeedData()
        // Uses exact Float equality. With currentSpeed 1.0f, only an entry whose speed_name is
        // 1.0f gets isChoose = 1 and every other entry gets 0; a value that matches no entry
        // leaves every entry at 0.
        for (speedBean in speedData) {
            if (speedBean.speed_name == currentSpeed) {
                speedBean.isChoose = 1
            } else {
                speedBean.isChoose = 0
            }
        }
        mBottomSpeedPop = BottomSpeedPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                // The counter is raised before the listener is told, so change() receives a count
                // that includes this popup, for example 1 when it is the only one open.
                mShowPopCount++
                mController?.hide()
                EventTracker.getInstance().trackPopupWindowShow("倍速弹窗")
                mShowChangeListener.change(mShowPopCount)
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mShowChangeListener.change(mShowPopCount)
            }
        }).setSelectCallBack(object : BottomSpeedPop.CallBack{
            override fun onSelect(playSpeedBean: PlaySpeedBean) {
                selectListener.invoke(playSpeedBean)
            }
        }).setDataList(speedData)
        // The field is assigned before showAtLocation is called, so the dismiss() chain can find
        // this popup while it is open.
        mBottomSpeedPop?.showAtLocation(mRootView)
    }

    /**
     * Landscape counterpart of showBottomSpeedPop with the same selection marking, controller
     * hiding, tracking label and counting; only the popup class and the stored field differ.
     */
    fun showSpeedPop(currentSpeed: Float, selectListener: (PlaySpeedBean) -> Unit) {
        //设置选择的倍速
        val speedData = PlayVideoHelper.getSpeedData()
        for (speedBean in speedData) {
            if (speedBean.speed_name == currentSpeed) {
                speedBean.isChoose = 1
            } else {
                speedBean.isChoose = 0
            }
        }
        // Uses the same show-event label as the bottom speed popup, so tracking does not tell the
        // two variants apart.
        mSpeedPop = SpeedPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                mController?.hide()
                EventTracker.getInstance().trackPopupWindowShow("倍速弹窗")
                mShowChangeListener.change(mShowPopCount)
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mShowChangeListener.change(mShowPopCount)
            }
        }).setSelectCallBack(object : SpeedPop.CallBack{
            override fun onSelect(playSpeedBean: PlaySpeedBean) {
                selectListener.invoke(playSpeedBean)
            }
        }).setDataList(speedData)
        mSpeedPop?.showAtLocation(mRootView)
    }

    /**
     * Builds and shows the sign-in popup from the task config's daily reward list and the user's
     * task status. It returns without showing anything, and without storing the sign-in days, when
     * there is no task config or no reward list.
     */
    fun showSignPop(videoTaskStatus: VideoTaskStatus) {
        val taskConfig = TaskConfigManager.getTaskConfig() ?: return
        val signDays = taskConfig.sign_in_reward_everyday ?: return

        val sign_in_days = videoTaskStatus.sign_in_days
        // Stores the sign-in day count with TaskConfigManager before the popup is built, so it is
        // saved even if the popup never shows.
        TaskConfigManager.setSignInDays(sign_in_days)
        val isNewYear = videoTaskStatus.new_year_activity

        val goldCoin = videoTaskStatus.rewardGoldCoinValue

        // Both lists are newly created here, so the clear() calls below run on lists that are
        // already empty.
        val signWeekData = ArrayList<SignDayBean>()
        val signMonthData = ArrayList<SignDayBean>()
        signWeekData.clear()
        // Splits the rewards into rows of six: curIndex is the zero-based day, weekLine is its row
        // and weekColum is its position in that row. For sign_in_days = 8, curIndex 7 gives
        // weekLine 1 and weekColum 1. For sign_in_days = 0, Kotlin's truncating division and
        // remainder give weekLine 0 and weekColum -1.
        val curIndex = sign_in_days - 1
        val weekLine = curIndex / 6
        val weekColum = curIndex % 6
        // Copies the six entries of row weekLine, indices weekLine*6 through weekLine*6+5. Indices
        // past the end of signDays are skipped, so the last row may hold fewer than six entries.
        // For weekLine 1 this copies indices 6 to 11.
        for (c in 0..5) {
            val realIndex = weekLine * 6 + c
            if (signDays.size > realIndex) {
                signWeekData.add(signDays[realIndex])
            }
        }
        signMonthData.clear()
        // Fills the month list only when at least 30 rewards exist, taking indices 29, 20, 13 and
        // 6 in that order; with fewer entries the list stays empty.
        if (signDays.size > 29) {
            signMonthData.add(signDays[29])
            signMonthData.add(signDays[20])
            signMonthData.add(signDays[13])
            signMonthData.add(signDays[6])
        }
        // Unlike the menu popups, sign-in pauses playback on show and resumes it on dismiss.
        mSignPop = SignPop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mController?.hide()
                    mVideoView?.pause()
                    mShowPopCount++
                    mShowChangeListener.change(mShowPopCount)
                    EventTracker.getInstance().trackPopupWindowShow("签到")
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mVideoView?.start()
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                    // Every dismissal reports the SIGN business as finished to
                    // BusinessPriorityManager, after the counter has been updated.
                    BusinessPriorityManager.updateBusinessFinish(BusinessType.SIGN)
                }
            })
            .setDataList(signWeekData, signMonthData, weekColum, goldCoin, sign_in_days, isNewYear)
        mSignPop?.showAtLocation(mRootView)
    }

    /**
     * Shows the episode list and forwards the tapped index to selectListener. The current
     * episode's order_index is passed as the selected position, and it is null when video_info is
     * null. The list is copied with toMutableList(), so the popup receives a new list rather than
     * the caller's object. Neither variant pauses playback.
     */
    fun showDramaPop(
        dataList: List<VideoInfoBean>,
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        selectListener: (index: Int) -> Unit
    ) {

        //横屏显示 DramaPop，其他方向显示 BottomDramaPop
        if (mActivity.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
            // This branch runs only for the exact SCREEN_ORIENTATION_LANDSCAPE value; reverse or
            // sensor landscape requests fall through to the bottom variant.
            mDramaPop = DramaPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mController?.hide()
                    mShowChangeListener.change(mShowPopCount)
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            }).setSelectCallBack(object : DramaPop.CallBack{
                override fun onSelect(index: Int) {
                    selectListener.invoke(index)
                }
            }).setDataList(dataList.toMutableList(), currentVideoSeriesInfoBean.video_info?.order_index)
            mDramaPop?.showAtLocation(mRootView)
        } else {
            // Portrait variant with the same counting and callbacks; it is stored in a separate
            // field, which dismiss() checks on its own.
            mBottomDramaPop = BottomDramaPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mController?.hide()
                    mShowChangeListener.change(mShowPopCount)
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            }).setSelectCallBack(object : BottomDramaPop.CallBack{
                override fun onSelect(index: Int) {
                    selectListener.invoke(index)
                }
            }).setDataList(dataList.toMutableList(), currentVideoSeriesInfoBean.video_info?.order_index)
            mBottomDramaPop?.showAtLocation(mRootView)
        }
    }

    /**
     * Shows the resolution picker for the current series and marks as chosen the entry whose
     * resolution_name equals currentResolution by string equality. Playback pauses while the
     * picker is open and restarts on dismiss.
     */
    fun showResolutionPop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        currentResolution: String,
        selectListener: (ResolutionBean) -> Unit
    ) {
        //设置选择的分辨率
        val resolutionData = PlayVideoHelper.getResolutionData(currentVideoSeriesInfoBean)
        for (resolutionBean in resolutionData) {
            if (resolutionBean.resolution_name == currentResolution) {
                resolutionBean.isChoose = 1
            } else {
                resolutionBean.isChoose = 0
            }
        }
        mResolutionPop = ResolutionPop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mController?.hide()
                    // The pause here pairs with the start in the dismiss listener, so playback
                    // restarts whenever this popup closes, whether through a selection or any
                    // other way.
                    mVideoView?.pause()
                    mShowPopCount++
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mVideoView?.start()
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setSelectCallBack(object : ResolutionPop.CallBack{
                // The caller's listener runs first. The popup then dismisses itself, which fires
                // the dismiss listener and restarts the video after the listener's work.
                override fun onSelect(resolutionBean: ResolutionBean) {
                    selectListener.invoke(resolutionBean)
                    mResolutionPop?.dismiss()
                }
            })
            .setDataList(resolutionData)
        mResolutionPop?.showAtLocation(mRootView)
    }

    /**
     * Landscape more menu: it hides the controller, tracks its show event, and calls the caller's
     * lambdas around the shared counter updates. On show, showListener runs before change() is
     * called. On dismiss, dismissListener runs after the count drops and before change() is
     * called.
     */
    fun showMorePop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        downloadListener: () -> Unit,
        feedBackListener: () -> Unit,
        showListener: () -> Unit,
        dismissListener: () -> Unit
    ) {
        mMorePop = MorePop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mController?.hide()
                    EventTracker.getInstance().trackPopupWindowShow("更多弹窗")
                    showListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    dismissListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setSelectCallBack(object : MorePop.CallBack{
                // Unlike the feedback path below, the menu is asked to close before
                // downloadListener is called.
                override fun showPhotoDownloadPop() {
                    mMorePop?.dismiss()
                    downloadListener.invoke()
                }

                // Feedback leaves this menu open, so a popup opened by feedBackListener shows
                // while the menu is still counted and the count can reach 2.
                override fun showFeedBackPop() {
                    feedBackListener.invoke()
                }
            }).setDataList(currentVideoSeriesInfoBean)
        mMorePop?.showAtLocation(mRootView)
    }

    /**
     * Portrait more menu with speed, picture download and feedback entries. Each entry only calls
     * the matching lambda, and none of them closes the menu here. Unlike the landscape menu, it
     * does not hide the controller.
     */
    fun showPortraitMorePop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        speedListener: () -> Unit,
        feedBackListener: () -> Unit,
        downloadListener: () -> Unit,
        showListener: () -> Unit,
        dismissListener: () -> Unit
    ) {
        mBottomMorePop = BottomMorePop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                EventTracker.getInstance().trackPopupWindowShow("竖屏更多")
                showListener.invoke()
                mShowChangeListener.change(mShowPopCount)
            }
        })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    dismissListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setCallBack(object : BottomMorePop.CallBack{
                override fun showSpeedPop() {
                    speedListener.invoke()
                }

                override fun showPhotoDownloadPop() {
                    downloadListener.invoke()
                }

                override fun showFeedBackPop() {
                    feedBackListener.invoke()
                }
            }).setDataList(currentVideoSeriesInfoBean)
        mBottomMorePop?.showAtLocation(mRootView)
    }

    /**
     * Shows the feedback form, as FeedBackPop for an exact landscape request and as
     * BottomFeedBackPop otherwise. The possibly null series info is passed through, and the form's
     * result goes to feedBackListener. Neither variant hides the controller or pauses playback.
     */
    fun showFeedBackPop(videoSeriesInfoBean: VideoSeriesInfoBean?, feedBackListener: (success: Boolean) -> Unit) {
        if (mActivity.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
            mFeedBackPop = FeedBackPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mShowChangeListener.change(mShowPopCount)
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            })
                .setCallBack(object : FeedBackPop.CallBack{
                    override fun feedBackSuccess(success: Boolean) {
                        feedBackListener.invoke(success)
                    }
                }).setDataList(videoSeriesInfoBean)
            mFeedBackPop?.showAtLocation(mRootView)
        } else {
            mBottomFeedBackPop = BottomFeedBackPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mShowChangeListener.change(mShowPopCount)
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            })
                .setCallBack(object : BottomFeedBackPop.CallBack {
                    override fun feedBackSuccess(success: Boolean) {
                        feedBackListener.invoke(success)
                    }
                }).setDataList(videoSeriesInfoBean)
            mBottomFeedBackPop?.showAtLocation(mRootView)
        }
    }

    /**
     * Shows the series group popup for the current group and episode. A selection forwards the
     * group index and its series list, and the collect action forwards to collectListener; neither
     * callback dismisses the popup here.
     */
    fun showSeriesGroupPop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        currentSeriesGroupBean: SeriesGroupBean,
        selectListener: (Int, ArrayList<VideoSeriesInfoBean>) -> Unit,
        collectListener: () -> Unit
    ) {
        mSeriesGroupPop = SeriesGroupPop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mController?.hide()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setSelectCallBack(object : SeriesGroupPop.CallBack{
                override fun onSelect(groupIndex: Int, list: ArrayList<VideoSeriesInfoBean>) {
                    selectListener.invoke(groupIndex, list)
                }

                override fun collect() {
                    collectListener.invoke()
                }
            })
            .setData(currentSeriesGroupBean, currentVideoSeriesInfoBean)
        mSeriesGroupPop?.showAtLocation(mRootView)
    }

    fun showPhotoDownloadPop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        toDownloadListener: (pictureList: List<VideoInfoBean>, isVIP: Boolean) -> Unit,
        showListener: () -> Unit,
        dismissListener: () -> Unit
    ) {
        mPhotoDownloadPop = PhotoDownloadPop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    EventTracker.getInstance().trackPopupWindowShow("横屏图集下载")
                    showListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    dismissListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setCallBack(object : PhotoDownloadPop.CallBack {
                override fun toDownLoad(selectList: List<VideoInfoBean>, isVIP: Boolean) {
                    toDownloadListener.invoke(selectList, isVIP)
                }
            }).setDataList(currentVideoSeriesInfoBean)
        mPhotoDownloadPop?.showAtLocation(mRootView)
    }

    /**
     * Portrait counterpart of showPhotoDownloadPop. Here showListener runs before the tracking
     * call, and the tracking label differs.
     */
    fun showPhotoDownloadBottomPop(
        currentVideoSeriesInfoBean: VideoSeriesInfoBean,
        toDownloadListener: (pictureList: List<VideoInfoBean>, isVIP: Boolean) -> Unit,
        showListener: () -> Unit,
        dismissListener: () -> Unit
    ) {
        mPhotoDownloadBottomPop = PhotoDownloadBottomPop.Builder(mActivity)
            .addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    showListener.invoke()
                    EventTracker.getInstance().trackPopupWindowShow("竖屏图集下载")
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    dismissListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            }).setCallBack(object : PhotoDownloadBottomPop.CallBack {
                override fun toDownLoad(selectList: List<VideoInfoBean>, isVIP: Boolean) {
                    toDownloadListener.invoke(selectList, isVIP)
                }
            }).setDataList(currentVideoSeriesInfoBean)
        mPhotoDownloadBottomPop?.showAtLocation(mRootView)
    }

    /**
     * Builds the danmaku display settings popup and forwards alpha, screen area, text size and
     * speed changes to the matching lambdas. The builder is not stored, so dismiss() cannot close
     * it and only its listeners keep mShowPopCount in step.
     */
    fun showDanmaViewSettingPop(
        alphaListener: (alpha: Int) -> Unit,
        screenAreaListener: (speedProgress: Float) -> Unit,
        textSizeListener: (textSizeProgress: Float) -> Unit,
        speedListener: (speedProgress: Float) -> Unit
    ) {
        DanmaViewSettingPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                mController?.hide()
                mShowChangeListener.change(mShowPopCount)
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mShowChangeListener.change(mShowPopCount)
            }
        }).setSelectCallBack(object : DanmaViewSettingPop.CallBack{
            override fun alpha(alpha: Int) {
                alphaListener.invoke(alpha)
            }

            override fun screenArea(screenArea: Float) {
                screenAreaListener.invoke(screenArea)
            }

            override fun speed(speed: Float) {
                speedListener.invoke(speed)
            }

            override fun textSize(textSize: Float) {
                textSizeListener.invoke(textSize)
            }
        })
            .showAtLocation(mRootView)
    }

    /**
     * Shows the vote list for the given series and topic, either of which may be null. On show,
     * the counter is reported before the video pauses and showListener runs. On dismiss, the
     * counter is reported before the video restarts and dismissListener runs.
     */
    fun showVotePop(seriesInfo: VideoSeriesInfoBean?, voteTopic: VoteTopicBean?, showListener: () -> Unit,
        dismissListener: () -> Unit) {
        mVoteListPop = VoteListPop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                mShowChangeListener.change(mShowPopCount)
                mVideoView?.pause()
                showListener.invoke()
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mShowChangeListener.change(mShowPopCount)
                mVideoView?.start()
                dismissListener.invoke()
            }
        })
            .setDataList(seriesInfo, voteTopic)
        mVoteListPop?.showAtLocation(mRootView)
    }

    /**
     * Shows the hot-comment close popup. A choice forwards closeDays and cancel forwards to
     * cancelListener, and neither callback dismisses the popup here. Playback pauses while it is
     * open and restarts on dismiss.
     */
    fun showHotCommentClosePop(view: View, selectListener: ((closeDays: Int) -> Unit),
        cancelListener: () -> Unit) {
        mHotCommentClosePop = HotCommentClosePop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                mVideoView?.pause()
                mShowChangeListener.change(mShowPopCount)
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mVideoView?.start()
                mShowChangeListener.change(mShowPopCount)
            }
        }).setSelectCallBack(object : HotCommentClosePop.CallBack{
            override fun onSelect(closeDays: Int) {
                selectListener.invoke(closeDays)
            }

            override fun cancel() {
                cancelListener.invoke()
            }
        })
        // Anchored to the view passed in, not to mRootView like the other popups.
        mHotCommentClosePop?.showAtLocation(view)
    }

    /**
     * Opens the share popup after URL-decoding share_pic and share_url in place. The caller's bean
     * is therefore changed, and passing the same bean again decodes it a second time; for example,
     * %2520 becomes %20 on the first call and a space on the second.
     */
    fun showSharePop(shareDataBean: ShareDataBean) {
        // The one-argument URLDecoder.decode uses the platform default charset, turns + into a
        // space, and throws IllegalArgumentException on a malformed percent sequence, in which
        // case no popup is shown.
        shareDataBean.share_pic = URLDecoder.decode(shareDataBean.share_pic)
        shareDataBean.share_url = URLDecoder.decode(shareDataBean.share_url)
        mSharePop = SharePop.Builder(mActivity).addOnShowListener(object : BasePopupWindow.OnShowListener{
            override fun onShow(window: BasePopupWindow?) {
                mShowPopCount++
                mController?.hide()
                mVideoView?.pause()
                mShowChangeListener.change(mShowPopCount)
            }
        }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
            override fun onDismiss(window: BasePopupWindow?) {
                mShowPopCount--
                mVideoView?.start()
                mShowChangeListener.change(mShowPopCount)
            }
        }).setData(shareDataBean)
        mSharePop?.showAtLocation(mRootView)
    }

    /**
     * Shows the like popup for one danmaku at the touch position. It is counted, but nothing here
     * hides the controller or pauses playback. The builder is not stored, so dismiss() cannot
     * close it.
     */
    fun showDanmuLikePop(x: Float, y: Float, danmuBean: VideoDanmakuBean?, likeListener: (danmuBean: VideoDanmakuBean?) -> Unit,
        dismissListener: () -> Unit) {
        // The offsets are truncated to Int and the x offset is reduced by 100, so a touch at x =
        // 350.7 gives an x offset of 250.
        DanmuLikePop.Builder(mActivity).setXOffset(x.toInt() - 100)
            .setYOffset(y.toInt()).addOnShowListener(object : BasePopupWindow.OnShowListener{
                override fun onShow(window: BasePopupWindow?) {
                    mShowPopCount++
                    mShowChangeListener.change(mShowPopCount)
                }
            }).addOnDismissListener(object : BasePopupWindow.OnDismissListener{
                override fun onDismiss(window: BasePopupWindow?) {
                    mShowPopCount--
                    dismissListener.invoke()
                    mShowChangeListener.change(mShowPopCount)
                }
            })
            .setData(danmuBean).setLikeCallBack(object : DanmuLikePop.CallBack{
                override fun like(danmuBean: VideoDanmakuBean?) {
                    likeListener.invoke(danmuBean)
                }
            })
            .showAtLocation(mRootView)
    }

    /**
     * Callback for the open-popup count; it receives 0 once every counted popup has been
     * dismissed.
     */
    interface ShowChangeListener {
        fun change(showPopCount: Int)
    }
}
