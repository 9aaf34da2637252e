package com.zallario.peanut.fragment

import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.R
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.FilePermissionSettingDialog
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.ToastUtils
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

// This file shows part 8 of 12 of the VideoGroupPlayFragment class. This part holds the
// danmaku, feedback, more, download and series group popups, plus the storage permission dialog.
// Members of the class used here, declared in other parts:
//   private fun addVideoDanmaku(s: String)
//   fun autoPlayNextVideo(z: Boolean), with a default value for z
//   private fun checkPermissionAndDownload(videoInfoList: List<VideoInfoBean>, onlyPicture: Boolean)
//   private fun collectVideo(i1: Int, bean: SeriesGroupBean)
class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

	private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

	/**
	 * 下一部推荐
	 */
	private var mCurrentNextVideo: VideoSeriesInfoBean? = null

	/**
	 * 视频播放器
	 */
	private var mVideoView: VideoView<ExoMediaPlayer>? = null

	private lateinit var mPopManager: PlayPopManager

	companion object

	private var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

	private var mInputDialog: ContentInputDialog? = null

	/**
	 * Guests get a toast and no dialog; a danmaku can only be sent once logged in.
	 */
	private fun showDanmakuPublishDialog() {
		if (!UserInfoManager.getInstance().ensureLoggedIn(requireActivity())) {
			ToastUtils.showCenterToast(CommonUtils.getString3(R.string.bind_phone))
			return
		}
		mInputDialog = ContentInputDialog(requireActivity())
		mInputDialog?.setHint("来一发弹幕")
		mInputDialog?.setMaxNumber(40)
		mInputDialog?.setTextSendListener(object : ContentInputDialog.OnTextSendListener {
			override fun onSend(content: String?) {
				// A null or empty text adds no danmaku, only a prompt.
				if (content.isNullOrEmpty()) {
					showToast("请输入弹幕内容")
					return
				}
				addVideoDanmaku(content)
			}

			override fun dismiss() {
				mVideoView?.start()
			}
		})
		mInputDialog?.show()
		// Playback pauses while the input dialog is open, and its dismiss callback resumes it.
		mVideoView?.pause()
	}

	private var mCurrentSpeed = 1f

	internal fun showFeedBackPop() {
		mCurrentVideoSeriesInfoBean?.let {
			it.play_time = mVideoView?.currentPosition.toString()
			mPopManager.showFeedBackPop(it) { success ->
				if (success) {
					showToast("反馈成功！将减少推荐类似内容")
				} else {
					showToast("反馈成功！我们会尽快处理")
				}
				// Both feedback outcomes drop the queued recommendation and move straight on to
				// the next video.
				mCurrentNextVideo = null
				autoPlayNextVideo()
			}
		}
	}

	private fun showMorePop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPortraitMorePop(videoSeriesInfoBean, {
				mPopManager.showBottomSpeedPop(mCurrentSpeed) { speed ->
					mCurrentSpeed = speed
					mVideoView?.setSpeed(speed)
				}
			}, {
				showFeedBackPop()
			}, {
				showPhotoDownloadBottomPop()
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	private fun showPhotoDownloadBottomPop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPhotoDownloadBottomPop(videoSeriesInfoBean, { list, isSelectedMusic ->
				checkPermissionAndDownload(list, isSelectedMusic)
				// Tracking code: "0" for plain content, "1" for video-music without music, "2" for
				// video-music with music selected.
				val downloadType = when {
					videoSeriesInfoBean.isVideoMusic() -> {
						if (isSelectedMusic) {
							"2"
						} else "1"
					}

					else -> {
						"0"
					}
				}
				EventTracker.getInstance().trackDownloadPicSaveClick(downloadType)
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	internal fun showPhotoDownloadPop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPhotoDownloadPop(videoSeriesInfoBean, { list, isSelectedMusic ->
				checkPermissionAndDownload(list, isSelectedMusic)
				val downloadType = when {
					videoSeriesInfoBean.isVideoMusic() -> {
						if (isSelectedMusic) {
							"2"
						} else "1"
					}

					else -> {
						"0"
					}
				}
				EventTracker.getInstance().trackDownloadPicSaveClick(downloadType)
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	private fun showSeriesGroupPop(seriesGroupBean: SeriesGroupBean?) {
		// A null group or a group without an id opens nothing.
		if (seriesGroupBean == null) return
		seriesGroupBean.id?.let { seriesId ->
			mViewModel.fetchVideoSeriesGroupList(seriesId).observe(this) { list ->
				if (mPopManager.mSeriesGroupPop?.isShowing == true) {
					mPopManager.mSeriesGroupPop?.setVideoList(list as MutableList<VideoSeriesInfoBean>)
				}
			}
			mCurrentVideoSeriesInfoBean?.let {
				// Picking an item opens the group player at that index with the fetched list.
				mPopManager.showSeriesGroupPop(it, seriesGroupBean, { index, list ->
					VideoGroupPlayActivity.start(requireActivity(), list, index, 0, 1)
				}, {
					collectVideo(2, seriesGroupBean)
				})
			}
		}
	}

	/**
	 * Closing the dialog takes no action, so the pending download is not retried.
	 */
	internal fun showStoragePermissionSettingDialog() {
		FilePermissionSettingDialog(requireActivity(), object : FilePermissionSettingDialog.Callback {
			override fun goSetting() {
				AppUtils.startSetting(requireActivity())
			}

			override fun close() {

			}
		}).show()
	}

}
