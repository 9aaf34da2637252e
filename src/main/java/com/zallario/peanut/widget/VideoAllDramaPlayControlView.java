/*
 * A portrait video-player overlay that plugs into the player's control framework as a component,
 * with the ControlWrapper arriving through attach. Visibility, lock and play-state callbacks show
 * or hide the bottom bar and its controls, and any non-portrait requested orientation hides the
 * bar. setProgress moves the seek bar, while the drag callbacks pause those updates through the
 * shared tracking flag and seek on release. bindSeriesInfo fills the title, episode intro,
 * favorite state and episode count, and sets up an expand/collapse button that shares the expanded
 * flag with a layout listener. Clicks go to a VideoActionCallBack and are logged through
 * EventTracker, and attach must run before any play-state or seek callback because those use
 * controlWrapper directly.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.LogUtils;

public class VideoAllDramaPlayControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener  {
    /**
     * Set by attach and null before it.
     */
    public ControlWrapper controlWrapper;

    private RelativeLayout bottomContainer;
    private RelativeLayout selectDramaLayout;
    private ImageView playIcon;
    private TextView nextButton;
    private LinearLayout titleContainer;
    private LinearLayout collectContent;
    private LinearLayout commentContent;
    private LinearLayout speedContent;
    private LinearLayout rightContent;
    private SeekBar seekBar;
    private ImageView speedIcon;
    private ImageView backIcon;
    private TextView collectCount;
    private TextView dramaCount;
    private ImageView collectIcon;
    private LottieAnimationView collectAnim;
    private LottieAnimationView prizeAnim;
    private boolean keepVisible = false;
    /**
     * Shared by bindSeriesInfo, its layout listener and the expand button: true while the intro
     * shows 5 lines, false for 3.
     */
    private Boolean expanded = false;
    private Button expandButton;
    private TextView keypointDes;
    private TextView titleDes;
    /**
     * Kept so the next bind can remove the previous listener before adding a new one, so listeners
     * do not pile up on the view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypointLayoutListener;

    /**
     * 是否正在拖动进度条
     */
    private boolean tracking;

    public void reset() {

    }

    public VideoAllDramaPlayControlView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoAllDramaPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoAllDramaPlayControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts GONE and inflates the layout into this view. Every child looked up here must exist in
     * that layout, because the later methods use them without null checks.
     */
    private void init(Context context) {
        this.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        keypointDes = findViewById(R.id.tv_keypoint_des);
        expandButton = findViewById(R.id.btn_expend);
        titleDes = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        speedIcon = findViewById(R.id.iv_speed);
        bottomContainer = findViewById(R.id.bottom_container);
        titleContainer = findViewById(R.id.ll_title_container);
        collectContent = findViewById(R.id.ll_collect_content);
        commentContent = findViewById(R.id.ll_comment_content);
        speedContent = findViewById(R.id.ll_speed_content);
        titleContainer.setVisibility(VISIBLE);
        rightContent = findViewById(R.id.ll_right_content);
        collectCount = findViewById(R.id.tv_collect_count);
        selectDramaLayout = findViewById(R.id.rl_select_drama);
        dramaCount = findViewById(R.id.tv_drama_count);
        nextButton = findViewById(R.id.tv_next);
        backIcon = findViewById(R.id.iv_back);
        collectAnim = findViewById(R.id.lottie_collect);
        prizeAnim = findViewById(R.id.lottie_prize);
        collectContent.setOnClickListener(this);
        selectDramaLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        // Only on API level 22 and older is the seek bar height switched to wrap content.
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

    public int getLayoutId() {
        return R.layout.layout_all_drama_play_control_view;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setKeepVisible(boolean keepVisible) {
        this.keepVisible = keepVisible;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isTouch, Animation anim) {
        LogUtils.logInfoWithTag("videoPorait", "onVisibilityChanged" + isVisible);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Any requested orientation other than portrait, including unspecified, hides only the
        // bottom bar and returns. The overlay's own visibility and the animation are left
        // untouched.
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
            return;
        }
        if (isVisible) {
            setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            // A touch-triggered show displays the bottom bar but hides the side controls, play
            // icon, back icon and seek bar. INVISIBLE keeps their layout space.
            if (isTouch) {
                rightContent.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                // The episode selector is toggled only when not GONE, so a series that
                // bindSeriesInfo hid for having one episode stays hidden.
                if (selectDramaLayout.getVisibility() != GONE) {
                    selectDramaLayout.setVisibility(INVISIBLE);
                }
                backIcon.setVisibility(INVISIBLE);
                seekBar.setVisibility(INVISIBLE);
            } else {
                rightContent.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
                if (selectDramaLayout.getVisibility() != GONE) {
                    selectDramaLayout.setVisibility(VISIBLE);
                }
                backIcon.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
            }
        } else {
            bottomContainer.setVisibility(GONE);
        }
        MarkWords.follow(this);
        // A null anim, as passed by onLockStateChanged, skips the animation.
        if (anim != null) {
            bottomContainer.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.logInfoWithTag("videoPorait", "onPlayStateChanged" + playState);
        // The play icon is selected for state 3 and cleared for state 4 before the orientation
        // check, so it updates in landscape too. Other states leave it as it is.
        if (playState != 3) {
            if (playState == 4) {
                playIcon.setSelected(false);
            }
        } else {
            playIcon.setSelected(true);
        }

        // 非竖屏时隐藏底部栏
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
            return;
        }
        // The switch runs only in portrait. States 0 and 5 also zero both the progress and the
        // secondary progress so the next playback starts from an empty bar. State 3 restarts
        // progress updates, and states 6 and 7 copy the wrapper's playing flag into the icon.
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
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 3:
                playIcon.setSelected(true);
                setVisibility(VISIBLE);
                controlWrapper.startProgress();
                break;
            case 4:
                playIcon.setSelected(false);
                break;
            case 6:
            case 7:
                playIcon.setSelected(controlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Only the string "1" counts as collected. Any other value, including null, shows the
     * uncollected icon and the "收藏" label instead of the count.
     */
    public void updateCollectState(String isCollect, String collectNum) {
        if ("1".equals(isCollect)) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("collect.json");
            collectCount.setText(collectNum);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("uncollect.json");
            collectCount.setText("收藏");
        }


        //横屏时不做动画
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // The check is equality with SCREEN_ORIENTATION_LANDSCAPE alone, so other landscape
        // constants still play the animation.
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }

        if ("1".equals(isCollect)) {
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("collect.json");
        } else {
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("uncollect.json");
        }
        collectAnim.loop(false);
        collectAnim.setImageAssetsFolder("imagesuncollect/");
        collectAnim.playAnimation();
        // Clearing the old listeners first keeps repeated calls from stacking listeners that would
        // each toggle the icons.
        collectAnim.removeAllAnimatorListeners();
        // The static icon is hidden while the animation plays and shown again when it ends, when
        // the animation view is also set to GONE.
        collectAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                collectIcon.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                collectAnim.setVisibility(GONE);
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

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    //进度发生变化
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    //锁定状态变化
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar, and unlocking shows the full set of controls (isTouch false)
        // without animation.
        onVisibilityChanged(!isLocked, false, null);
    }
    private TextView unusedText;

    //实现用于跟随进度播放的逻辑
    @Override
    public void setProgress(int duration, int position) {
        // Skipping player updates during a drag keeps them from moving the thumb away from the
        // user's finger.
        if (tracking) {
            return;
        }

        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // The 1.0 factor makes the math run in double, since int division of a position
                // below the duration would give 0. For example, duration 60000, position 15000 and
                // max 1000 give 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                // A duration of 0 or less disables the bar, but the buffered amount below is still
                // updated.
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // Buffer at 95 percent or more fills the secondary bar to max. Otherwise the percent
            // is multiplied by 10, so 40 becomes 400.
            if (percent >= 95) { //缓冲达到95%及以上时视为缓冲完成
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }

    }

    public void setPlayerTitle(String title) {

    }

    /**
     * Each matched view id calls one callback and sets a label. Every click is then logged with
     * fixed sourceName "2" and oid "1", and an unmatched id is logged with an empty label. From
     * iv_go_video_list onward the branches call callBack without a null check, so
     * setActionCallBack must run before those views can be clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String tintType ="";
        String sourceName = "2";
        String oid = "1";
        if (id == R.id.iv_play) {
            if (callBack != null) {
                callBack.playPauseClick();
            }
            // The playback toggle runs after the callback is notified.
            controlWrapper.togglePlay();
            tintType = "开始暂停";
        } else if (id == R.id.ll_collect_content) {
            if (callBack != null) {
                callBack.collect();
            }
            tintType = "收藏";

        } else if (id == R.id.ll_prize_content) {
            if (callBack != null) {
                callBack.likeVideo();
            }
            tintType = "点赞";

        } else if (id == R.id.iv_go_mine_center) {
            if (callBack != null) {
                callBack.openMineCenter();
            }
            tintType = "我的";

        } else if (id == R.id.rl_select_drama) {
            if (callBack != null) {
                callBack.showDrama();
            }
            tintType = "选集";

        } else if (id == R.id.iv_go_video_list) { //全部页面
            callBack.openVideoList();
            tintType = "全部视频";
        } else if (id == R.id.ll_comment_content) { //评论
            callBack.openPortraitComment();
            tintType = "评论";
        } else if (id == R.id.ll_share_content) {
            callBack.share();
            tintType = "分享";
        } else if (id == R.id.iv_back) {
            callBack.backLandscape();
            tintType = "返回";
        } else if (id == R.id.iv_more) {
            callBack.showPortraitMorePop();
            tintType = "竖屏更多";
        } else if (id == R.id.tv_next) {
            callBack.nextDrama();
            tintType = "下一集";
        } else if (id == R.id.iv_speed) {
            callBack.showSpeedPopUp();
            tintType = "倍速";
        }
        EventTracker.getInstance().trackVideoPlayerSettingClick(tintType,sourceName,oid);

    }

    public void updateFavorite(String active, String favoriteNum) {
    }

    /**
     * A null bean changes nothing. Each bind resets the intro to collapsed (3 lines, "展开") before
     * filling the texts.
     */
    public void bindSeriesInfo(VideoSeriesInfoBean videoSeriesInfoBean) {
        if (videoSeriesInfoBean != null) {
            expanded = false;
            expandButton.setText("展开");
            keypointDes.setMaxLines(3);
            // The owner nickname with an "@" prefix is shown only when show_owner_nickname is 1
            // and the nickname is non-empty. Otherwise title_public is used, or title when
            // title_public is empty, with emoji parsed at 18dp.
            if (videoSeriesInfoBean.show_owner_nickname == 1 && !TextUtils.isEmpty(videoSeriesInfoBean.owner_nickname)) {
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji("@"+videoSeriesInfoBean.owner_nickname, getContext(), CommonUtils.dpToPx(18)));
            } else {
                //title_public为空时使用title
                String showTitle = TextUtils.isEmpty(videoSeriesInfoBean.title_public) ? videoSeriesInfoBean.title : videoSeriesInfoBean.title_public;
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji(showTitle, getContext(), CommonUtils.dpToPx(18)));
            }
            if (videoSeriesInfoBean.video_info != null) {
                // Builds an episode prefix such as "第3集 " for order_index 3. The prefix is bold
                // white and the intro after it is white at alpha 204, about 80 percent.
                String global = "第"+videoSeriesInfoBean.video_info.order_index+"集 ";
                String totalStr = global + videoSeriesInfoBean.intro;
                SpannableString spannableString = new SpannableString(totalStr);
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, global.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, global.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.argb(204, 255, 255, 255)), global.length(), totalStr.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                keypointDes.setText(spannableString);
                // expanded was just reset above, so this block runs on every bind that has
                // video_info.
                if (!expanded) {
                    expandButton.setVisibility(GONE);
                    if (keypointLayoutListener != null) {
                        keypointDes.getViewTreeObserver().removeOnGlobalLayoutListener(keypointLayoutListener);
                    }
                    // On every layout pass until the next bind removes it, this scans the intro's
                    // lines. If any line is ellipsized, it shows the button with text matching
                    // expanded. It never hides the button, which is hidden only just before
                    // registration.
                    keypointLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Layout layout = keypointDes.getLayout();
                            if (layout != null) {
                                int count = layout.getLineCount();
                                for (int i = 0; i < count; i++) {
                                    int lineEllipsisCount = layout.getEllipsisCount(i);
                                    if (lineEllipsisCount > 0) {
                                        if (expanded) {
                                            expandButton.setText("收起");
                                        } else {
                                            expandButton.setText("展开");
                                        }
                                        expandButton.setVisibility(VISIBLE);
                                    }
                                }
                            }
                        }
                    };
                    keypointDes.getViewTreeObserver().addOnGlobalLayoutListener(keypointLayoutListener);
                }
                // Each tap flips expanded and switches between 5 lines ("收起") and 3 lines ("展开").
                expandButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expanded = !expanded;
                        if (expanded) {
                            expandButton.setText("收起");
                            keypointDes.setMaxLines(5);
                        } else {
                            expandButton.setText("展开");
                            keypointDes.setMaxLines(3);
                        }
                    }
                });
            }
            SpannableString spannableString1 = new SpannableString(videoSeriesInfoBean.intro);
            spannableString1.setSpan(new AbsoluteSizeSpan(16, true), 0, videoSeriesInfoBean.intro.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new AbsoluteSizeSpan(16, true), 0, videoSeriesInfoBean.intro.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // An is_favorite of 1 shows the collected icon and the count. Any other value shows
            // the "收藏" label.
            if (videoSeriesInfoBean.is_favorite == 1) {
                collectIcon.setImageResource(R.mipmap.icon_video_collect);
                collectCount.setText(videoSeriesInfoBean.count_favorite);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
                collectCount.setText("收藏");
            }
            // The selector shows only for more than one episode, e.g. 12 gives "共12集". GONE here
            // is kept by onVisibilityChanged.
            if (videoSeriesInfoBean.video_count > 1) {
                selectDramaLayout.setVisibility(VISIBLE);
                dramaCount.setText("共" + videoSeriesInfoBean.video_count+ "集");
            } else {
                selectDramaLayout.setVisibility(GONE);
            }
        }
    }

    public void setNextVisible(boolean isVisibility) {
        if (isVisibility) {
            nextButton.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button also gives up its layout space.
            nextButton.setVisibility(GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting tracking makes setProgress ignore player updates. Stopping progress polling and
        // auto fade-out keeps the controls steady and on screen during the drag.
        tracking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();
        // Maps the thumb back to player time, using long math to avoid int overflow. For example,
        // duration 60000, progress 250 and max 1000 give 15000.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        // tracking is cleared only after the seek is issued, and then progress polling and
        // fade-out resume.
        tracking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }

    /**
     * Null until setActionCallBack runs. onClick checks it only in its first branches.
     */
    private VideoActionCallBack callBack;

    public void setActionCallBack(VideoActionCallBack callback) {
        this.callBack = callback;
    }

}
