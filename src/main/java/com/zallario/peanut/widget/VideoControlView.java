/*
 * Bottom control bar for a video player. It inflates its layout, wires the play, volume,
 * brightness, episode, resolution, search, speed, danmaku and feedback controls to itself, and
 * sends most taps to a VideoActionCallBack, while playback commands go to the ControlWrapper given
 * by attach. The player drives it through the IControlComponent hooks: onPlayStateChanged and
 * onVisibilityChanged decide whether the view and its bottom container show, and setProgress keeps
 * the seek bar and time labels current. Dragging the seek bar sets a flag that freezes setProgress
 * until the drag ends and the new position is sought. The danmaku switch state lives in danmuOn
 * and is saved in UserDanmuConfig as "open" or "close", which bindSeriesInfo reads back.
 */
package com.zallario.peanut.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallario.peanut.R;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.peanut.danmaku.UserDanmuConfig;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.PrefsUtil;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.EventTracker;

/**
 * 视频控制器 View
 */
public class VideoControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set only by attach. Taps, seek-bar drags, setProgress and the play states that call
     * startProgress or isPlaying all dereference it, so attach must run before any of them.
     */
    public ControlWrapper controlWrapper;
    /**
     * Optional listener. Every use is null-checked, so taps still reach the tracker when none is
     * set.
     */
    private VideoActionCallBack actionCallBack;
    private boolean locked = false;
    /**
     * True from the start of a seek-bar touch until its release. While it is set, setProgress
     * returns at once, so player updates do not pull the thumb away from the finger.
     */
    private boolean seekTracking;
    /**
     * Holds what setDanmuStatus last applied and decides which way the switch flips in onClick. It
     * starts true until bindSeriesInfo or a tap calls setDanmuStatus.
     */
    private boolean danmuOn = true;

    /**
     * Holds the bar's controls. It is hidden after inflation, shown or hidden by
     * onVisibilityChanged, and kept gone in portrait.
     */
    private FrameLayout bottomContainer;
    private SeekBar seekBar;
    public TextView totalTime, currTime;
    private ImageView playButton, voiceButton, brightnessButton, nextButton;
    private TextView pickDramaText;
    private LinearLayout pickDramaLayout;
    private TextView resolutionText;
    private TextView searchText;
    private TextView speedText;
    private ImageView danmuSwitch, danmuSetting;
    private TextView publishDanmu;           //发布弹幕
    private TextView feedbackText;           //反馈

    /**
     * All three constructors run the same steps: hide the whole view, inflate getLayoutId into
     * this frame, look up every control, register this as the click and seek listener, and leave
     * the bottom container gone so nothing shows until the player asks for it.
     */
    public VideoControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        // Inflation must come before the findViewById calls. Attaching to this makes the layout's
        // children part of this frame, where the lookups find them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);   //底部容器
        seekBar = findViewById(R.id.seekBar);                    //视频进度条
        seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);               //视频总时长
        currTime = findViewById(R.id.curr_time);                 //视频播放的时间
        playButton = findViewById(R.id.iv_play);                 //播放暂停
        playButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.iv_voice);               //音量
        brightnessButton = findViewById(R.id.iv_brightness);     //亮度
        nextButton = findViewById(R.id.iv_next);                 //下集
        pickDramaText = findViewById(R.id.tv_pick_drama);        //选集
        pickDramaLayout = findViewById(R.id.ll_pick_drama);      //选集
        resolutionText = findViewById(R.id.tv_resolution);       //清晰度
        searchText = findViewById(R.id.tv_go_search);            //搜索
        speedText = findViewById(R.id.tv_video_speed);           //速度
        danmuSwitch = findViewById(R.id.iv_danmu_switch);        //弹幕开关
        danmuSetting = findViewById(R.id.iv_danmu_setting);      //弹幕设置
        publishDanmu = findViewById(R.id.tv_publish_danmu);      //发布弹幕
        feedbackText = findViewById(R.id.tv_feed_back);          //反馈

        // The search entry shows when the app version name contains "test" or the stored
        // SHOW_SEARCH_BUTTON flag is set. Its click listener is added either way, but a gone view
        // receives no taps.
        if (AppInitializer.appVersionName.contains("test") || PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")) {
            searchText.setVisibility(VISIBLE);
        } else {
            searchText.setVisibility(GONE);
        }
        voiceButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pickDramaLayout.setOnClickListener(this);
        resolutionText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);
        danmuSetting.setOnClickListener(this);
        publishDanmu.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        //Android 5.1 及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        //隐藏底部Container
        bottomContainer.setVisibility(GONE);
    }

    /**
     * Same setup as the one-argument constructor, with attributes from XML.
     */
    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);   //底部容器
        seekBar = findViewById(R.id.seekBar);                    //视频进度条
        seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);               //视频总时长
        currTime = findViewById(R.id.curr_time);                 //视频播放的时间
        playButton = findViewById(R.id.iv_play);                 //播放暂停
        playButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.iv_voice);               //音量
        brightnessButton = findViewById(R.id.iv_brightness);     //亮度
        nextButton = findViewById(R.id.iv_next);                 //下集
        pickDramaText = findViewById(R.id.tv_pick_drama);        //选集
        pickDramaLayout = findViewById(R.id.ll_pick_drama);      //选集
        resolutionText = findViewById(R.id.tv_resolution);       //清晰度
        searchText = findViewById(R.id.tv_go_search);            //搜索
        speedText = findViewById(R.id.tv_video_speed);           //速度
        danmuSwitch = findViewById(R.id.iv_danmu_switch);        //弹幕开关
        danmuSetting = findViewById(R.id.iv_danmu_setting);      //弹幕设置
        publishDanmu = findViewById(R.id.tv_publish_danmu);      //发布弹幕
        feedbackText = findViewById(R.id.tv_feed_back);          //反馈

        if (AppInitializer.appVersionName.contains("test") || PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")) {
            searchText.setVisibility(VISIBLE);
        } else {
            searchText.setVisibility(GONE);
        }
        voiceButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pickDramaLayout.setOnClickListener(this);
        resolutionText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);
        danmuSetting.setOnClickListener(this);
        publishDanmu.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        //Android 5.1 及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        //隐藏底部Container
        bottomContainer.setVisibility(GONE);
    }

    /**
     * Same setup again, also passing the default style attribute to FrameLayout.
     */
    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);   //底部容器
        seekBar = findViewById(R.id.seekBar);                    //视频进度条
        seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);               //视频总时长
        currTime = findViewById(R.id.curr_time);                 //视频播放的时间
        playButton = findViewById(R.id.iv_play);                 //播放暂停
        playButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.iv_voice);               //音量
        brightnessButton = findViewById(R.id.iv_brightness);     //亮度
        nextButton = findViewById(R.id.iv_next);                 //下集
        pickDramaText = findViewById(R.id.tv_pick_drama);        //选集
        pickDramaLayout = findViewById(R.id.ll_pick_drama);      //选集
        resolutionText = findViewById(R.id.tv_resolution);       //清晰度
        searchText = findViewById(R.id.tv_go_search);            //搜索
        speedText = findViewById(R.id.tv_video_speed);           //速度
        danmuSwitch = findViewById(R.id.iv_danmu_switch);        //弹幕开关
        danmuSetting = findViewById(R.id.iv_danmu_setting);      //弹幕设置
        publishDanmu = findViewById(R.id.tv_publish_danmu);      //发布弹幕
        feedbackText = findViewById(R.id.tv_feed_back);          //反馈

        if (AppInitializer.appVersionName.contains("test") || PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")) {
            searchText.setVisibility(VISIBLE);
        } else {
            searchText.setVisibility(GONE);
        }
        voiceButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pickDramaLayout.setOnClickListener(this);
        resolutionText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);
        danmuSetting.setOnClickListener(this);
        publishDanmu.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        //Android 5.1 及以下进度条高度改为自适应
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        //隐藏底部Container
        bottomContainer.setVisibility(GONE);
    }

    /**
     * Called from each constructor. Any layout returned here must contain every id looked up
     * there, because each lookup result is used without a null check.
     */
    public int getLayoutId() {
        return R.layout.layout_video_control_view;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 切换全屏
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    /**
     * 视频信息
     *
     * @param seriesInfo 视频信息
     */
    @SuppressLint("SetTextI18n")
    public void bindSeriesInfo(VideoSeriesInfoBean seriesInfo) {
        // The episode picker appears only for series with more than one video. A null bean or a
        // count of 0 or 1 hides it.
        if (seriesInfo != null && seriesInfo.video_count > 1) {
            pickDramaLayout.setVisibility(VISIBLE);
        } else {
            pickDramaLayout.setVisibility(GONE);
        }
        UserDanmuConfig config = UserDanmuConfig.INSTANCE;
        // A stored danmaku choice takes priority. With none stored, experience_type 1 turns
        // danmaku on and any other type turns it off, and a null bean leaves the current state as
        // it is.
        if (config.isOpen().isEmpty()) {
            if (seriesInfo != null) {
                if (seriesInfo.experience_type != 1) {
                    this.setDanmuStatus(false);
                } else {
                    this.setDanmuStatus(true);
                }
            }
        } else {
            // Any stored value other than "open", including "close", turns danmaku off.
            this.setDanmuStatus(config.isOpen().equals("open"));
        }

    }

    /**
     * 下一集显示 or Hide
     *
     * @param haveNext 是否有下一集
     */
    public void setNextVisible(boolean haveNext) {
        if (haveNext) {
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
        }
        MarkWords.follow(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty for an id not matched below, and the tracker call at the end still runs with
        // it.
        String trackText = "";
        int id = v.getId();
        // The callback is told first, then playback is toggled through the wrapper, so the
        // callback runs before the state flips.
        if (id == R.id.iv_play) {
            if (actionCallBack != null) actionCallBack.playPauseClick();
            controlWrapper.togglePlay();
            trackText = "开始暂停";
        } else if (id == R.id.iv_voice) {
            controlWrapper.showVolume();
            trackText = "声音";
        } else if (id == R.id.iv_brightness) {
            controlWrapper.showBrightness();
            trackText = "亮度";
        } else if (id == R.id.iv_next) {
            if (actionCallBack != null) actionCallBack.nextDrama();
            trackText = "下一集";
        } else if (id == R.id.ll_pick_drama) {
            if (actionCallBack != null) actionCallBack.showDrama();
            trackText = "选集";
        } else if (id == R.id.tv_resolution) {
            if (actionCallBack != null) actionCallBack.showResolution();
            trackText = "清晰度";
        } else if (id == R.id.tv_go_search) {
            if (actionCallBack != null) actionCallBack.goSearch();
            trackText = "搜索";
        } else if (id == R.id.iv_danmu_switch) {
            // Flips on danmuOn rather than on the icon. The UI is updated first, then the choice
            // is saved so bindSeriesInfo keeps it for later videos, and only then is the callback
            // told.
            if (danmuOn) {
                setDanmuStatus(false);
                UserDanmuConfig.INSTANCE.setOpen("close");
                if (actionCallBack != null) actionCallBack.closeDanmu();
            } else {
                setDanmuStatus(true);
                UserDanmuConfig.INSTANCE.setOpen("open");
                if (actionCallBack != null) actionCallBack.openDanmu();
            }
            trackText = "弹幕开关";
        } else if (id == R.id.iv_danmu_setting) {
            if (actionCallBack != null)
                actionCallBack.showDanmuSettingPop();
            trackText = "弹幕设置";
        } else if (id == R.id.tv_publish_danmu) {
            if (actionCallBack != null) actionCallBack.showPublishDanmu();
            trackText = "发布弹幕";
        } else if (id == R.id.tv_feed_back) {
            if (actionCallBack != null)
                actionCallBack.showFeedback();
            trackText = "反馈";
        } else if (id == R.id.tv_video_speed) {
            if (actionCallBack != null)
                actionCallBack.showSpeed();
            trackText = "倍速";
        }
        // Every tap, matched or not, is reported with the label chosen above. The two "1"
        // arguments are passed as they stand.
        EventTracker.getInstance().trackVideoPlayerSettingClick(trackText, "1", "1");
    }

    /**
     * 播放器状态变化，此处不处理
     */
    @Override
    public void onPlayerStateChanged(int playerState) { }

    /**
     * 锁屏的状态开关
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking asks for the bottom container to hide and unlocking asks for it to show, without
        // force-hide and without animation. In portrait, onVisibilityChanged leaves it gone either
        // way.
        onVisibilityChanged(!isLocked, false, null);
    }

    /**
     * 设置播放器播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // The play button's selected state is set before the orientation check, so it stays
        // correct in portrait, where the method returns early.
        if (playState == 3) {
            playButton.setSelected(true);
        } else if (playState == 4) {
            playButton.setSelected(false);
        }

        // 竖屏时只隐藏底部控制栏
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // In portrait only the bottom container is hidden and the switch below is skipped. The
        // view's own visibility and the progress reset are left untouched.
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
            return;
        }

        // In the other orientations, states -1, 1, 2 and 8 hide the whole view. States 0 and 5
        // hide it and also clear both progress tracks so the next video starts empty. State 3
        // shows the view and starts progress updates. States 6 and 7 take the button state from
        // isPlaying, and unlisted states change nothing.
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                this.setVisibility(GONE);
                break;
            case 0:
            case 5:
                this.setVisibility(GONE);
                bottomContainer.setVisibility(GONE);
                //进度归零
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 3:
                playButton.setSelected(true);
                this.setVisibility(VISIBLE);
                controlWrapper.startProgress();
                break;
            case 4:
                playButton.setSelected(false);
                break;
            case 6:
            case 7:
                playButton.setSelected(controlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Duration and position must be in the same unit. They feed the bar, scaled to its max, and
     * the labels through stringForTime.
     */
    @Override
    public void setProgress(int duration, int position) {
        // 拖动进度条时不更新进度
        if (seekTracking) return;
        if (seekBar != null) {
            // A duration of 0 or less disables the bar and leaves its progress as it was, which
            // also avoids dividing by it below.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Computed in double, so position times max cannot overflow int. For example,
                // position 30000, duration 120000 and a max of 1000 give 0.25 times 1000, which is
                // 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percentage = controlWrapper.getBufferedPercentage();
            // At 95 percent or more, the secondary track is drawn full. Below that it is the
            // percentage times ten, so 50 gives 500 on the bar's scale.
            if (percentage >= 95) { //缓冲接近完成时显示为满
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percentage * 10);
            }
        }

        // The labels update even when the duration is 0 or less.
        if (totalTime != null)
            totalTime.setText(PlayerUtils.stringForTime(duration));
        if (currTime != null) currTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress are ignored here. Only a drag by the user rewrites the
        // current-time label.
        if (!fromUser) return;
        // 拖动时实时显示对应的播放时间
        long position = controlWrapper.getDuration() * progress / this.seekBar.getMax();
        if (currTime != null) currTime.setText(PlayerUtils.stringForTime((int) position));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Raising the flag and stopping the wrapper's progress updates and fade-out keep the bar
        // on screen and still while the finger moves.
        seekTracking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    /**
     * 人为控制 进度改变
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released thumb's time, then clears the flag before restarting progress so
        // the first update is not dropped. It also restarts the fade-out that was stopped when the
        // drag began, and tells the callback last.
        long position = controlWrapper.getDuration() * seekBar.getProgress() / this.seekBar.getMax();
        controlWrapper.seekTo((int) position);
        seekTracking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();
        if (actionCallBack != null) {
            actionCallBack.seek();
        }
    }

    /**
     * 设置UI可见性变化的状态
     * 显示和隐藏，执行动画显示和隐藏
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean forceHide, Animation anim) {
        // The portrait check runs first, so neither forceHide nor the animation takes effect
        // there.
        LogUtils.logInfoWithTag("ControonVisibilityChanged", "isVisible" + isVisible);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // 竖屏时底部控制栏不显示
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setVisibility(GONE);
            return;
        }

        // 强制隐藏时整体隐藏，不执行动画
        if (forceHide) {
            this.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            return;
        }

        // Showing makes the view visible every time. The container and its animation change only
        // when the container is currently gone, so repeated show calls do not replay the
        // animation.
        if (isVisible) {
            this.setVisibility(VISIBLE);
            if (bottomContainer.getVisibility() == GONE) {
                bottomContainer.setVisibility(VISIBLE);
                if (anim != null) {
                    bottomContainer.startAnimation(anim);
                }
            }
        } else {
            // Hiding leaves the view itself visible and removes only the container, animating only
            // when it was actually visible.
            if (bottomContainer.getVisibility() == VISIBLE) {
                bottomContainer.setVisibility(GONE);
                if (anim != null) {
                    bottomContainer.startAnimation(anim);
                }
            }
        }
    }

    public void setActionCallBack(VideoActionCallBack callBack) {
        this.actionCallBack = callBack;
    }

    /**
     * The only place that sets danmuOn. The setting and publish entries are shown only while
     * danmaku is on, so taps on them cannot arrive while it is off.
     */
    private void setDanmuStatus(boolean isOpen) {
        if (isOpen) {
            danmuOn = true;
            danmuSwitch.setImageResource(R.mipmap.icon_danmu_open);
            danmuSetting.setVisibility(VISIBLE);
            publishDanmu.setVisibility(VISIBLE);
        } else {
            danmuOn = false;
            danmuSwitch.setImageResource(R.mipmap.icon_danmu_close);
            danmuSetting.setVisibility(GONE);
            publishDanmu.setVisibility(GONE);
        }
        MarkWords.follow(this);
    }

    /**
     * Returns the value last applied by setDanmuStatus, which is true before any call.
     */
    public boolean isDanmuOn() {
        return danmuOn;
    }
}
