/*
 * A portrait-mode overlay for a video player that shows the title, description,
 * collect/like/comment/share counts, an episode selector, a play button and a seek bar. Its three
 * constructors inflate the same layout and wire every listener to this view, which starts GONE. A
 * ControlWrapper given through attach drives it through onPlayStateChanged, onVisibilityChanged,
 * onLockStateChanged and setProgress. Screen data flows in through bindVideoInfo,
 * updateCollectState and updatePrizeState, and taps flow out to a VideoActionCallBack. Most
 * visibility changes take effect only while the host activity's requested orientation is portrait.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.VideoInfoBean;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;

public class VideoPortraitControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Null until attach is called; the play tap, seek handling, setProgress and play state 3 all
     * dereference it, so attach must come first.
     */
    public ControlWrapper controlWrapper;
    private LinearLayout bottomContent;
    private boolean locked = false;

    private ImageView collectIcon, prizeIcon, moreIcon;
    private RelativeLayout bottomContainer;
    private LinearLayout titleContainer, collectContent, commentContent, shareContent, prizeContent, rightContent, bottomContentPanel;
    private TextView commentCount, collectCount, prizeCount, shareCount, dramaCount, nextText, keypointDes, titleDes;
    private ImageView mineCenterIcon, videoListIcon, quitAppIcon, backIcon;
    private RelativeLayout selectDramaContainer;
    private LottieAnimationView collectAnimation, prizeAnimation;

    /**
     * All three constructors inflate this layout into this view with attachToRoot true, so the
     * found children live directly under this FrameLayout.
     */
    public int getLayoutId() {
        return R.layout.layout_video_portrait_control_view;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Starts GONE; only play state 3 or a visible onVisibilityChanged in portrait makes the whole
     * view VISIBLE again.
     */
    public VideoPortraitControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = (LinearLayout) findViewById(R.id.ll_bottom_content);
        keypointDes = (TextView) findViewById(R.id.tv_keypoint_des);
        titleDes = (TextView) findViewById(R.id.tv_title_des);

        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        prizeIcon = (ImageView) findViewById(R.id.iv_prize);
        moreIcon = (ImageView) findViewById(R.id.iv_more);

        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        collectContent = (LinearLayout) findViewById(R.id.ll_collect_content);
        commentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
        shareContent = (LinearLayout) findViewById(R.id.ll_share_content);
        prizeContent = (LinearLayout) findViewById(R.id.ll_prize_content);
        titleContainer.setVisibility(VISIBLE);
        rightContent = (LinearLayout) findViewById(R.id.ll_right_content);
        // Looks up the same id as bottomContent, so both fields refer to one view, and
        // hideBottomContent and onVisibilityChanged act on that same panel.
        bottomContentPanel = (LinearLayout) findViewById(R.id.ll_bottom_content);

        commentCount = (TextView) findViewById(R.id.tv_comment_count);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);
        prizeCount = (TextView) findViewById(R.id.tv_prize_count);
        shareCount = (TextView) findViewById(R.id.tv_share_count);

        mineCenterIcon = (ImageView) findViewById(R.id.iv_go_mine_center);
        videoListIcon = (ImageView) findViewById(R.id.iv_go_video_list);

        selectDramaContainer = (RelativeLayout) findViewById(R.id.rl_select_drama);
        dramaCount = (TextView) findViewById(R.id.tv_drama_count);
        nextText = (TextView) findViewById(R.id.tv_next);

        quitAppIcon = (ImageView) findViewById(R.id.iv_quit_app);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        collectAnimation = (LottieAnimationView) findViewById(R.id.lottie_collect);
        prizeAnimation = (LottieAnimationView) findViewById(R.id.lottie_prize);

        // Exactly one of the two icons is shown: a stored value of 1 shows the video-list icon,
        // and any other value shows the quit icon.
        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        // Also called at the end of each portrait pass of onVisibilityChanged, after child
        // visibilities change.
        MarkWords.follow(this);

        // Each listed view routes its tap to onClick, which dispatches on the view id.
        collectContent.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        selectDramaContainer.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        nextText.setOnClickListener(this);
        commentContent.setOnClickListener(this);
        shareContent.setOnClickListener(this);
        prizeContent.setOnClickListener(this);

        // seekBar and playIcon are fields declared further down; they are assigned here so that
        // setProgress and the play state callbacks find them set.
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        //API 22及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * Uses INVISIBLE so the panel keeps its layout space; a later onVisibilityChanged with
     * hideControls false makes it VISIBLE again.
     */
    public void hideBottomContent() {
        bottomContent.setVisibility(INVISIBLE);
    }

    /**
     * Stores the flag only; no other method in this class reads it.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 更新收藏状态和收藏数量
     *
     * @param like  收藏状态
     * @param count 收藏数量
     */
    public void updateCollectState(String like, String count) {
        // Only the exact string "1" counts as collected; null or any other value takes the
        // uncollected branch, because "1".equals(null) is false.
        if ("1".equals(like)) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
            collectAnimation.setVisibility(GONE);
            collectAnimation.setAnimation("collect.json");
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            collectAnimation.setVisibility(GONE);
            collectAnimation.setAnimation("uncollect.json");
        }
        collectCount.setText(count);

        // The animation plays unless the activity is found and has requested landscape; a null
        // activity still plays it.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if ("1".equals(like)) {
                collectAnimation.setVisibility(VISIBLE);
                collectAnimation.setAnimation("collect.json");
            } else {
                collectAnimation.setVisibility(VISIBLE);
                collectAnimation.setAnimation("uncollect.json");
            }
            collectAnimation.loop(false);

            // The image asset folder is set before playAnimation so the animation can resolve its
            // images when it starts.
            collectAnimation.setImageAssetsFolder("imagesuncollect/");
            collectAnimation.playAnimation();
            // Old listeners are removed before adding one, so repeated calls leave one listener
            // instead of several that each toggle the icon.
            collectAnimation.removeAllAnimatorListeners();
            collectAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                // The static icon is hidden while the animation draws over it and is shown again
                // when the animation ends.
                @Override
                public void onAnimationStart(Animator animation) {
                    collectIcon.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    collectAnimation.setVisibility(GONE);
                    collectIcon.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 设置评论数
     *
     * @param count 评论数
     */
    public void setCommentCount(String count) {
        commentCount.setText(count);
    }

    /**
     * 绑定视频信息
     *
     * @param infoBean 视频信息
     */
    public void bindVideoInfo(VideoSeriesInfoBean infoBean) {
        // A null bean leaves every view unchanged, including the episode flag used by
        // onVisibilityChanged.
        if (infoBean != null) {

            //展示标题
            if (infoBean.show_owner_nickname == 1 && !TextUtils.isEmpty(infoBean.owner_nickname)) {
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji("@" + infoBean.owner_nickname, getContext(), CommonUtils.dpToPx(18)));
            } else {
                String title = "";
                if (!TextUtils.isEmpty(infoBean.title_public)) {
                    title = infoBean.title_public;
                } else {
                    title = infoBean.title;
                }
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji(title, getContext(), CommonUtils.dpToPx(18)));
            }

            //视频简介
            VideoInfoBean videoInfoBean = infoBean.video_info;
            // Description and comment count are skipped when video_info is null, so those views
            // keep their earlier text.
            if (videoInfoBean != null) {
                keypointDes.setText(infoBean.video_info.video_desc);
            }

            //设置收藏状态
            if (infoBean.is_favorite == 1) {
                collectIcon.setImageResource(R.mipmap.icon_video_collect);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            }

            //设置点赞状态
            if (infoBean.is_like == 1) {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            } else {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize);
            }

            //设置评论数
            if (infoBean.video_info != null) {
                // Prefixing "" turns the count into a String, so setText treats it as text
                // whatever numeric type the field has.
                commentCount.setText("" + infoBean.video_info.count_comment);
            }

            collectCount.setText(infoBean.count_favorite);
            prizeCount.setText(infoBean.count_like);
            shareCount.setText(infoBean.count_share);

            //设置共几集
            dramaVisible = infoBean.video_count > 1;
            if (infoBean.video_count > 1) {
                selectDramaContainer.setVisibility(VISIBLE);
                dramaCount.setText("共" + infoBean.video_count + "集");
            } else {
                selectDramaContainer.setVisibility(GONE);
            }


        }
    }

    /**
     * True when the bound series has more than one video; read when the controls are shown again
     * after being hidden.
     */
    private boolean dramaVisible;

    public void setNextVisible(boolean isVisible) {
        if (isVisible) {
            nextText.setVisibility(VISIBLE);
        } else {
            nextText.setVisibility(GONE);
        }
    }

    /**
     * The count is always updated. A like value of "1" turns the icon red and plays the like
     * animation unless the activity has requested landscape. Any other value only restores the
     * plain icon, with no animation. Unlike updateCollectState, the animation ends as INVISIBLE
     * rather than GONE.
     */
    public void updatePrizeState(String like, String count) {
        prizeCount.setText(count);

        if ("1".equals(like)) {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return;
            }

            prizeAnimation.setVisibility(VISIBLE);
            prizeAnimation.setImageAssetsFolder("imagesprize/");
            prizeAnimation.setAnimation("videoprize.json");
            prizeAnimation.loop(false);
            prizeAnimation.playAnimation();
            // Cleared before adding, as in updateCollectState, so listeners don't pile up across
            // likes.
            prizeAnimation.removeAllAnimatorListeners();
            prizeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    prizeIcon.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    prizeAnimation.setVisibility(INVISIBLE);
                    prizeIcon.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize);
        }

    }


    /**
     * Set through setActionCallBack. The first five branches of onClick check it for null, but the
     * later ones call it directly, so it must be set before those views are tapped.
     */
    private VideoActionCallBack callBack;

    @Override
    public void onClick(View v) {
        // An id that matches no branch leaves buttonText empty, but the tracking call at the end
        // still runs.
        int id = v.getId();
        String buttonText = "";
        if (id == R.id.iv_play) {
            if (callBack != null) {
                callBack.playPauseClick();
            }
            // The callback is told first, then the wrapper toggles playback, so attach must have
            // been called.
            controlWrapper.togglePlay();
            buttonText = "开始暂停";
        } else if (id == R.id.ll_collect_content) {
            if (callBack != null) {
                callBack.collect();
            }
            buttonText = "收藏";
        } else if (id == R.id.ll_prize_content) {
            if (callBack != null) {
                callBack.likeVideo();
            }
            buttonText = "点赞";
        } else if (id == R.id.iv_go_mine_center) {
            if (callBack != null) {
                callBack.openMineCenter();
            }

            buttonText = "我的";
        } else if (id == R.id.rl_select_drama) {
            if (callBack != null) {
                callBack.showDrama();
            }

            buttonText = "选集";
        } else if (id == R.id.iv_go_video_list) {
            callBack.openVideoList();

            buttonText = "全部视频";
        } else if (id == R.id.ll_comment_content) {
            callBack.openPortraitComment();

            buttonText = "评论";
        } else if (id == R.id.ll_share_content) {
            callBack.share();

            buttonText = "分享";
        } else if (id == R.id.iv_back) {
            callBack.backLandscape();

            buttonText = "返回";
        } else if (id == R.id.iv_more) {
            callBack.showPortraitMorePop();

            buttonText = "竖屏更多";
        } else if (id == R.id.tv_next) {
            callBack.nextDrama();

            buttonText = "下一集";
        }

        // Runs for every tap that reaches onClick, with the label of the branch taken.
        EventTracker.getInstance().trackVideoPlayerSettingClick(buttonText, "2", "1");
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.logInfoWithTag("videoPorait", "onPlayStateChanged" + playState);
        // The play icon is synced for states 3 and 4 before the orientation check, so it stays
        // correct even when the rest of the method returns early.
        if (playState == 3) {
            playIcon.setSelected(true);
        } else if (playState == 4) {
            playIcon.setSelected(false);
        }

        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Any requested orientation other than portrait, including unspecified, hides only the
        // bottom container and skips the state switch. A null activity is treated as portrait.
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
            return;
        }
        // Each numbered state below maps to a visibility change; unlisted values change nothing.
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            case 0:
            case 5:
                setVisibility(GONE);
                bottomContainer.setVisibility(GONE);
                // Both primary and secondary progress are cleared, so the next playback starts
                // with an empty bar.
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 3:
                playIcon.setSelected(true);
                setVisibility(VISIBLE);
                // Only state 3 makes the view visible and asks the wrapper to start progress
                // updates.
                controlWrapper.startProgress();
                break;
            case 4:
                playIcon.setSelected(false);
                break;
            case 6:
            case 7:
                // States 6 and 7 take the selected state from the wrapper's isPlaying instead of a
                // fixed value.
                playIcon.setSelected(controlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the controls and unlocking shows them, with hideControls false and no
        // animation.
        onVisibilityChanged(!isLocked, false, null);
    }

    /**
     * True while the user drags the seek bar; setProgress returns early during that time so the
     * drag position isn't overwritten.
     */
    private boolean tracking;

    /**
     * Nothing happens while dragging; the new position is applied only on release in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates and auto-hide are paused so the controls stay up and the thumb stays
        // where the user holds it.
        tracking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();
        // The product is computed in long before dividing, which avoids int overflow. For example,
        // duration 120000, progress 250 and max 1000 give 120000 × 250 / 1000 = 30000.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        // The flag is cleared only after seekTo, then progress updates and fade-out resume.
        tracking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean hideControls, Animation anim) {
        LogUtils.logInfoWithTag("videoPorait", "onVisibilityChanged" + isVisible);

        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
        } else {
            if (isVisible) {
                setVisibility(VISIBLE);
                bottomContainer.setVisibility(VISIBLE);
                if (hideControls) {
                    rightContent.setVisibility(GONE);
                    playIcon.setVisibility(GONE);
                    // INVISIBLE instead of GONE keeps the layout from shifting, and it marks the
                    // episode selector as one that hideControls hid.
                    bottomContentPanel.setVisibility(INVISIBLE);
                    selectDramaContainer.setVisibility(INVISIBLE);
                    backIcon.setVisibility(INVISIBLE);
                    seekBar.setVisibility(INVISIBLE);
                } else {
                    rightContent.setVisibility(VISIBLE);
                    playIcon.setVisibility(VISIBLE);
                    bottomContentPanel.setVisibility(VISIBLE);
                    // Only an INVISIBLE selector is restored, from dramaVisible. A selector set
                    // GONE by bindVideoInfo, for a single video, stays GONE here.
                    if (selectDramaContainer.getVisibility() == INVISIBLE) {
                        selectDramaContainer.setVisibility(dramaVisible ? VISIBLE : GONE);
                    }
                    backIcon.setVisibility(VISIBLE);
                    seekBar.setVisibility(VISIBLE);
                }
            } else {
                bottomContainer.setVisibility(GONE);
            }
            MarkWords.follow(this);
            // The animation runs on the bottom container only, and only in portrait.
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        }
    }

    public void setActionCallBack(VideoActionCallBack callBack) {
        this.callBack = callBack;
    }


    private ImageView playIcon;

    private SeekBar seekBar;

    @Override
    public void setProgress(int duration, int position) {
        // Skipped during a drag so periodic updates don't move the thumb away from the user's
        // finger.
        if (tracking) {
            return;
        }
        if (seekBar != null) {
            // A duration of 0 or less disables the seek bar and leaves its progress as it was. The
            // buffered value below is still applied.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position to the bar's range in floating point. For example, position
                // 30000, duration 120000 and max 1000 give 0.25 × 1000 = 250.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            if (percent >= 95) { //缓冲达到95%及以上时视为已缓冲完成
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                // The buffered percentage is multiplied by 10. For example, 40 gives 400, and any
                // value from 95 up fills the bar to its max.
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
    }

    /**
     * Repeats the single-argument constructor step for step; any change to setup must be made in
     * all three constructors.
     */
    public VideoPortraitControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = (LinearLayout) findViewById(R.id.ll_bottom_content);
        keypointDes = (TextView) findViewById(R.id.tv_keypoint_des);
        titleDes = (TextView) findViewById(R.id.tv_title_des);

        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        prizeIcon = (ImageView) findViewById(R.id.iv_prize);
        moreIcon = (ImageView) findViewById(R.id.iv_more);

        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        collectContent = (LinearLayout) findViewById(R.id.ll_collect_content);
        commentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
        shareContent = (LinearLayout) findViewById(R.id.ll_share_content);
        prizeContent = (LinearLayout) findViewById(R.id.ll_prize_content);
        titleContainer.setVisibility(VISIBLE);
        rightContent = (LinearLayout) findViewById(R.id.ll_right_content);
        bottomContentPanel = (LinearLayout) findViewById(R.id.ll_bottom_content);

        commentCount = (TextView) findViewById(R.id.tv_comment_count);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);
        prizeCount = (TextView) findViewById(R.id.tv_prize_count);
        shareCount = (TextView) findViewById(R.id.tv_share_count);

        mineCenterIcon = (ImageView) findViewById(R.id.iv_go_mine_center);
        videoListIcon = (ImageView) findViewById(R.id.iv_go_video_list);

        selectDramaContainer = (RelativeLayout) findViewById(R.id.rl_select_drama);
        dramaCount = (TextView) findViewById(R.id.tv_drama_count);
        nextText = (TextView) findViewById(R.id.tv_next);

        quitAppIcon = (ImageView) findViewById(R.id.iv_quit_app);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        collectAnimation = (LottieAnimationView) findViewById(R.id.lottie_collect);
        prizeAnimation = (LottieAnimationView) findViewById(R.id.lottie_prize);

        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);

        collectContent.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        selectDramaContainer.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        nextText.setOnClickListener(this);
        commentContent.setOnClickListener(this);
        shareContent.setOnClickListener(this);
        prizeContent.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        //API 22及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Same setup as the other constructors, with defStyleAttr passed to FrameLayout; it also
     * starts GONE and reads the same preference.
     */
    public VideoPortraitControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = (LinearLayout) findViewById(R.id.ll_bottom_content);
        keypointDes = (TextView) findViewById(R.id.tv_keypoint_des);
        titleDes = (TextView) findViewById(R.id.tv_title_des);

        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        prizeIcon = (ImageView) findViewById(R.id.iv_prize);
        moreIcon = (ImageView) findViewById(R.id.iv_more);

        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        collectContent = (LinearLayout) findViewById(R.id.ll_collect_content);
        commentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
        shareContent = (LinearLayout) findViewById(R.id.ll_share_content);
        prizeContent = (LinearLayout) findViewById(R.id.ll_prize_content);
        titleContainer.setVisibility(VISIBLE);
        rightContent = (LinearLayout) findViewById(R.id.ll_right_content);
        bottomContentPanel = (LinearLayout) findViewById(R.id.ll_bottom_content);

        commentCount = (TextView) findViewById(R.id.tv_comment_count);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);
        prizeCount = (TextView) findViewById(R.id.tv_prize_count);
        shareCount = (TextView) findViewById(R.id.tv_share_count);

        mineCenterIcon = (ImageView) findViewById(R.id.iv_go_mine_center);
        videoListIcon = (ImageView) findViewById(R.id.iv_go_video_list);

        selectDramaContainer = (RelativeLayout) findViewById(R.id.rl_select_drama);
        dramaCount = (TextView) findViewById(R.id.tv_drama_count);
        nextText = (TextView) findViewById(R.id.tv_next);

        quitAppIcon = (ImageView) findViewById(R.id.iv_quit_app);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        collectAnimation = (LottieAnimationView) findViewById(R.id.lottie_collect);
        prizeAnimation = (LottieAnimationView) findViewById(R.id.lottie_prize);

        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);

        collectContent.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        selectDramaContainer.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        nextText.setOnClickListener(this);
        commentContent.setOnClickListener(this);
        shareContent.setOnClickListener(this);
        prizeContent.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        //API 22及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
