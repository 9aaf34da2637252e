/*
 * Portrait control layer for a recommended-video feed. It shows the title, the episode synopsis,
 * the collect state and a seek bar over the player, and turns taps into calls on the player
 * controller and on an action callback. The controller drives it through attach,
 * onPlayStateChanged, setProgress, onVisibilityChanged and onLockStateChanged. The host fills it
 * through bindSeriesInfo, updateCollectState and setActionCallBack. Outside portrait orientation,
 * every state or visibility event hides the view. The seeking flag links the seek-bar listener
 * methods to setProgress, so progress pushed by the player does not move the thumb while the user
 * drags it.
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

public class VideoRecommendFeedControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach and dereferenced in state 3 of onPlayStateChanged, in onClick and in the
     * seek-bar callbacks, so attach must run before any of those.
     */
    public ControlWrapper controlWrapper;
    public FrameLayout controllerLayout;
    private boolean forceShow = false;
    private ImageView collectIcon;
    private LinearLayout collectContainer;
    private LottieAnimationView collectAnimation;

    private TextView collectCountView;
    private LinearLayout historyContainer;
    private LinearLayout bottomContent;
    private TextView keypointView;
    private Button allDramaButton = null;
    private Button expandButton;
    /**
     * Whether the synopsis shows 5 lines instead of 3. Each bindSeriesInfo resets it to false and
     * the expand button's click listener flips it. The layout listener reads it to pick the button
     * label.
     */
    private boolean expanded = false;
    private TextView nextView;
    private TextView dramaCountView;
    private LinearLayout rightContainer;
    private TextView titleView;
    private VideoActionCallBack actionCallBack;
    private SeekBar seekBar;
    private ImageView playIcon;
    /**
     * True from the start of a seek-bar touch until it ends. While true, setProgress ignores
     * updates from the player.
     */
    private boolean seeking;
    /**
     * Kept so the next updateCollectState can detach it before adding its own. Otherwise every
     * call would stack another listener on the same Lottie view.
     */
    private Animator.AnimatorListener collectAnimatorListener;
    /**
     * Kept for the same reason as collectAnimatorListener: each bindSeriesInfo removes the
     * previous one from keypointView's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypointLayoutListener;


    /**
     * The layout is inflated before any lookup. Every id looked up here must exist in the layout
     * returned by getLayoutId, or the setOnClickListener calls throw a NullPointerException. Click
     * handling is wired to the controller area, the collect and history containers, the all-drama
     * button and the play icon.
     */
    public VideoRecommendFeedControlView(@NonNull Context context) {
        super(context);
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointView = findViewById(R.id.tv_keypoint_des);
        expandButton = findViewById(R.id.btn_expend);
        titleView = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        collectContainer = findViewById(R.id.ll_collect_content);
        historyContainer = findViewById(R.id.ll_history_content);
        rightContainer = findViewById(R.id.ll_right_content);
        collectCountView = findViewById(R.id.tv_collect_count);
        dramaCountView = findViewById(R.id.tv_drama_count);
        nextView = findViewById(R.id.tv_next);
        collectAnimation = findViewById(R.id.lottie_collect);
        allDramaButton = findViewById(R.id.btn_all_drama);
        controllerLayout = findViewById(R.id.fl_recommend_feed_controller);
        controllerLayout.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        historyContainer.setOnClickListener(this);
        allDramaButton.setOnClickListener(this);

        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // On API level 22 and lower the seek bar's height becomes WRAP_CONTENT. The layout params
        // exist here because the bar was inflated into this view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Called from all three constructors. An override must return a layout containing every id
     * those constructors look up.
     */
    public int getLayoutId() {
        return R.layout.layout_recommend_feed_control_view;
    }

    public void hideBottomContent() {
        // INVISIBLE rather than GONE, so the bottom block keeps its space in the layout.
        bottomContent.setVisibility(INVISIBLE);
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * A missing activity counts as portrait. In portrait it can show the view but never hides it;
     * outside portrait the view gives way to the landscape bars.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean anim, Animation animation) {
        LogUtils.logInfoWithTag("videoPorait", "onVisibilityChanged" + isVisible);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setVisibility(GONE);
            return;
        }
        if (isVisible) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * The first switch runs in every orientation so the play icon follows the state. The rest
     * runs only in portrait, where the view shows again after a turn back from landscape, and only
     * there does state 3 start progress updates.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.logInfoWithTag("videoPorait", "onPlayStateChanged" + playState);
        switch (playState) {
            case 3:
                playIcon.setVisibility(GONE);
                break;
            case 4:
                playIcon.setVisibility(VISIBLE);
                break;
        }
        MarkWords.follow(this);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        switch (playState) {
            case 3:
                playIcon.setVisibility(GONE);
                controlWrapper.startProgress();
                break;
            case 4:
                playIcon.setVisibility(VISIBLE);
                break;
        }

    }

    public void updateCollectState(String favorite, String count_favorite) {
        // Only the string "1" counts as collected. Any other value, null included, takes the
        // uncollected branch. When collected, the count is shown exactly as given; when
        // uncollected, a fixed label replaces it.
        if ("1".equals(favorite)) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setAnimation("collect.json");
            collectCountView.setText(count_favorite);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setAnimation("uncollect.json");
            collectCountView.setText("收藏");
        }


        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Only SCREEN_ORIENTATION_LANDSCAPE returns early. In that case the icon and text are
        // updated but no animation plays; every other orientation value goes on to play it.
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }
        if ("1".equals(favorite)) {
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setAnimation("collect.json");
        } else {
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setAnimation("uncollect.json");
        }

        // Plays once with no looping. Both animation files read images from the same assets
        // folder.
        collectAnimation.loop(false);
        collectAnimation.setImageAssetsFolder("imagesuncollect/");
        collectAnimation.playAnimation();

        // Each call replaces the previous listener. On start, the static icon is hidden. On end, the
        // animation view is removed and the icon set above shows again.
        if (collectAnimatorListener != null) {
            collectAnimation.removeAnimatorListener(collectAnimatorListener);
        }
        collectAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                collectIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                collectAnimation.setVisibility(View.GONE);
                collectIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        collectAnimation.addAnimatorListener(collectAnimatorListener);

    }

    @Override
    public void setProgress(int duration, int position) {
        // Returning while seeking keeps player updates from pulling the thumb away from the user's
        // finger.
        if (seeking) return;
        seekBar.setSecondaryProgress(0);
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Maps the position onto the bar's range. For example, position 30000 with
                // duration 120000 and a max of 100 gives 0.25 × 100 = 25. A duration of 0 or less
                // disables the bar instead of dividing by it.
                int progress = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(progress);
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking calls onVisibilityChanged with false, which hides the view only outside
        // portrait. Unlocking in portrait shows it.
        onVisibilityChanged(!isLocked, false, null);
    }

    public VideoRecommendFeedControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointView = findViewById(R.id.tv_keypoint_des);
        expandButton = findViewById(R.id.btn_expend);
        titleView = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        collectContainer = findViewById(R.id.ll_collect_content);
        historyContainer = findViewById(R.id.ll_history_content);
        rightContainer = findViewById(R.id.ll_right_content);
        collectCountView = findViewById(R.id.tv_collect_count);
        dramaCountView = findViewById(R.id.tv_drama_count);
        nextView = findViewById(R.id.tv_next);

        collectAnimation = findViewById(R.id.lottie_collect);
        allDramaButton = findViewById(R.id.btn_all_drama);
        controllerLayout = findViewById(R.id.fl_recommend_feed_controller);
        controllerLayout.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        historyContainer.setOnClickListener(this);
        allDramaButton.setOnClickListener(this);

        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public VideoRecommendFeedControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointView = findViewById(R.id.tv_keypoint_des);
        expandButton = findViewById(R.id.btn_expend);
        titleView = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        collectContainer = findViewById(R.id.ll_collect_content);
        historyContainer = findViewById(R.id.ll_history_content);
        rightContainer = findViewById(R.id.ll_right_content);
        collectCountView = findViewById(R.id.tv_collect_count);
        dramaCountView = findViewById(R.id.tv_drama_count);
        nextView = findViewById(R.id.tv_next);

        collectAnimation = findViewById(R.id.lottie_collect);
        allDramaButton = findViewById(R.id.btn_all_drama);
        controllerLayout = findViewById(R.id.fl_recommend_feed_controller);
        controllerLayout.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        historyContainer.setOnClickListener(this);
        allDramaButton.setOnClickListener(this);

        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void updateTitle(String text) {
    }

    public void bindSeriesInfo(VideoSeriesInfoBean videoSeriesInfoBean) {
        // A null bean returns at once and leaves the previous content on screen. Otherwise every
        // bind resets the synopsis to collapsed, 3-line form.
        if (videoSeriesInfoBean == null) return;
        expanded = false;
        expandButton.setText("展开");
        keypointView.setMaxLines(3);
        // The nickname, prefixed with "@", is used only when show_owner_nickname is 1 and the
        // nickname is non-empty. Otherwise title_public is used when non-empty, else title. In
        // every case the text goes through parseEmoji with an 18 dp size.
        if (videoSeriesInfoBean.show_owner_nickname == 1 && !TextUtils.isEmpty(videoSeriesInfoBean.owner_nickname)) {
            titleView.setText(RichTextGenerator.INSTANCE.parseEmoji( "@" + videoSeriesInfoBean.owner_nickname, getContext(), CommonUtils.dpToPx(18)));
        } else {
            String title = !TextUtils.isEmpty(videoSeriesInfoBean.title_public) ? videoSeriesInfoBean.title_public
                : videoSeriesInfoBean.title;
            titleView.setText(RichTextGenerator.INSTANCE.parseEmoji(title, getContext(), CommonUtils.dpToPx(18)));
        }
        if (videoSeriesInfoBean.video_info != null) {
            // The episode prefix is built from order_index. For example, index 5 gives "第5集 ", and
            // the synopsis follows it. The spans split at the prefix length: the prefix is white
            // and bold, the rest is translucent white.
            String selFormat = "第" + videoSeriesInfoBean.video_info.order_index + "集 ";
            String des = selFormat + videoSeriesInfoBean.intro;
            SpannableString spannableString = new SpannableString(des);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                selFormat.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                selFormat.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The alpha works out as (int)(255 × 0.8008) = 204.
            spannableString.setSpan(new ForegroundColorSpan(Color.argb((int) (255 * 0.8008), 255, 255, 255)), selFormat.length(),
                des.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            keypointView.setText(spannableString);
            if (!expanded) {
                // The button stays hidden until a layout pass finds ellipsized text. For example,
                // an intro needing 4 lines under maxLines 3 gets an ellipsis on its last visible
                // line, so the listener shows "展开".
                expandButton.setVisibility(GONE);
                // The listener from the previous bind is removed first; this one re-checks on every
                // later layout of keypointView. It can only make the button visible, never hide it.
                if (keypointLayoutListener != null) {
                    keypointView.getViewTreeObserver().removeOnGlobalLayoutListener(keypointLayoutListener);
                }
                keypointLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = keypointView.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            for (int i = 0; i < lines; i++) {
                                int ellipsisCount = layout.getEllipsisCount(i);
                                if (ellipsisCount > 0) {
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
                keypointView.getViewTreeObserver().addOnGlobalLayoutListener(keypointLayoutListener);
            }
            // setOnClickListener replaces the listener from the previous bind. Each tap toggles
            // expanded and switches maxLines between 3 and 5, which triggers a new layout that the
            // listener above inspects.
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    if (expanded) {
                        expandButton.setText("收起");
                        keypointView.setMaxLines(5);
                    } else {
                        expandButton.setText("展开");
                        keypointView.setMaxLines(3);
                    }
                }
            });
        }
        // Here the flag is an int compared with 1, whereas updateCollectState compares a string
        // with "1".
        if (videoSeriesInfoBean.is_favorite == 1) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
            collectCountView.setText(videoSeriesInfoBean.count_favorite);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            collectCountView.setText("收藏");
        }
        // With a count of 1 or less, the text is left as it was from the layout or an earlier
        // bind.
        if (videoSeriesInfoBean.video_count > 1) {
            dramaCountView.setText(" 共" + videoSeriesInfoBean.video_count + "集 ");
        }
    }

    @Override
    public void onClick(View v) {
        // Each click ends in exactly one tracking event. The action string stays empty when the id
        // matches no branch.
        String action = "";
        int clickId = v.getId();
        if (clickId == R.id.iv_play || clickId == R.id.fl_recommend_feed_controller) {
            if (actionCallBack != null) {
                actionCallBack.playPauseClick();
            }
            // Play toggles even when no callback is set. The branches from iv_go_video_list onward
            // call actionCallBack without a null check, so setActionCallBack must run before those
            // views can be clicked.
            controlWrapper.togglePlay();
            action = "开始暂停";
        } else if (clickId == R.id.ll_collect_content) {
            if (actionCallBack != null) {
                actionCallBack.collect();
            }
            action = "收藏";
        } else if (clickId == R.id.ll_history_content) {
            if (actionCallBack != null) {
                actionCallBack.goHistory();
            }
            action = "历史";
        } else if (clickId == R.id.iv_go_mine_center) {
            if (actionCallBack != null) {
                actionCallBack.openMineCenter();
            }
            action = "我的";
        } else if (clickId == R.id.rl_select_drama) {
            if (actionCallBack != null) {
                actionCallBack.showDrama();
            }
            action = "选集";
        } else if (clickId == R.id.iv_go_video_list) {
            actionCallBack.openVideoList();
            action = "全部视频";
        } else if (clickId == R.id.ll_comment_content) {
            actionCallBack.openPortraitComment();
            action = "评论";
        } else if (clickId == R.id.ll_share_content) {
            actionCallBack.share();
            action = "分享";
        } else if (clickId == R.id.iv_back) {
            actionCallBack.backLandscape();
            action = "返回";
        } else if (clickId == R.id.iv_more) {
            actionCallBack.showPortraitMorePop();
            action = "竖屏更多";
        } else if (clickId == R.id.tv_next) {
            actionCallBack.nextDrama();
            action = "下一集";
        } else if (clickId == R.id.btn_all_drama) {
            actionCallBack.allDrama();
            action = "下一集";
        }
        EventTracker.getInstance().trackVideoPlayerSettingClick(action, "2" , "1");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping progress and fade-out keeps the controls still and on screen while the thumb is
        // dragged.
        seeking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getDuration();
        // The multiplication is done in long before dividing, so integer division does not round
        // the fraction to 0. For example, duration 120000 × progress 25 / max 100 = 30000 ms.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        // seeking is cleared only after seekTo, so the restarted progress updates reach
        // setProgress once the seek has been requested.
        seeking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
    }

    public void setActionCallBack(VideoActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    private void switchFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    public void setLockState(boolean state) {
    }
}
