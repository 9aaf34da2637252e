/*
 * Overlays the video player with an action panel for comments, favorites, likes, share, more
 * options, voting, series collections and navigation. Each tap goes to a VideoActionCallBack and
 * is logged through EventTracker. The player sets the panel's visibility through the
 * IControlComponent callbacks, which hide it in portrait orientation, while locked, and for
 * several play states. bindSeriesInfo and setSeriesGroups supply the data later calls read: the
 * hot-comment tag and the comment prompt bubble check seriesInfo against counters and a per-day
 * video list kept in PrefsUtil, and cycleSeriesGroup rotates through seriesGroups. The bubble can
 * show the panel on its own in a reduced layout, and autoHide records this so that closing the
 * bubble hides the panel again.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zallario.base.utils.DateUtil;
import com.zallario.base.utils.MainHandler;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.SeriesGroupBean;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.globle.GlideOptions;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;
import com.zalroro.peanut.videoAd.manager.TaskConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A control component hosted by a ControlWrapper. attach must run before onPlayerStateChanged,
 * which dereferences controlWrapper without a null check.
 */
public class VideoBusinessView extends FrameLayout implements IControlComponent, View.OnClickListener {
    /**
     * 评论引导气泡：上次显示时间的持久化 Key
     */
    public static final String LAST_SHOW_TIME_KEY = "video_comment_pop_tip_last_show_time_key";

    /**
     * 评论引导气泡：累计展示次数的持久化 Key
     */
    public static final String SHOW_COUNT_KEY = "video_comment_pop_tip_show_count_key";
    /**
     * 评论热评标签：按日期记录已展示视频的持久化 Key
     */
    public static final String HOT_TIP_SHOW_KEY = "video_comment_hot_tip_show_key";

    /**
     * Set only by attach and null until then.
     */
    private ControlWrapper controlWrapper;
    /**
     * True when the panel became visible only to host the comment bubble. Closing the bubble by
     * timeout, tap or close icon then hides the whole panel. onVisibilityChanged clears it when
     * the controller shows the panel normally.
     */
    private boolean autoHide;
    private LinearLayout bottomContent;
    private RelativeLayout commentContent;
    private LinearLayout collectContent, prizeContent;
    private ShapeRelativeLayout seriesGroupLayout;
    private ImageView goVideoListIcon;
    private ImageView goMineCenterIcon;
    private ImageView quitAppIcon;
    private ImageView goVoteIcon;

    /**
     * 评论行视图
     */
    private TextView commentCountText;
    private TextView collectCountText,prizeCountText;
    private ImageView collectIcon;
    private LottieAnimationView collectAnimation;
    private ImageView seriesGroupCover;
    private TextView seriesGroupTitle;
    private TextView seriesCountText;
    /**
     * Index into seriesGroups of the displayed collection. -1 means none has been shown yet, which
     * makes cycleSeriesGroup show entry 0 at once. setSeriesGroups resets it to -1.
     */
    private int groupIndex = -1;
    /**
     * Wall-clock milliseconds at which a collection was last displayed. 0 means none yet and
     * blocks timed rotation in cycleSeriesGroup.
     */
    private long lastSwitchTime = 0;
    private List<SeriesGroupBean> seriesGroups;
    /**
     * The group handed to showSeriesGroup when the collection card is tapped. It stays null until
     * cycleSeriesGroup displays a non-null entry.
     */
    private SeriesGroupBean currentGroup;
    /**
     * 热评标签
     */
    private TextView hotTipText;
    /**
     * 引导评论气泡
     */
    private View commentPopTip;
    private TextView commentPopText;
    private ImageView closePopIcon;
    private ImageView speedIcon;
    private ImageView shareIcon;

    private ImageView prizeIcon;
    private LottieAnimationView prizeAnimation;
    /**
     * Text form of the progress value given to showCommentPop. bindSeriesInfo clears it to null
     * for each new video.
     */
    private String lastProgress;

    /**
     * Video currently bound by bindSeriesInfo. The hot-tag and bubble checks read it, and it is
     * never reset to null here.
     */
    private VideoSeriesInfoBean seriesInfo;
    private VideoActionCallBack actionCallBack;

    public VideoBusinessView(@NonNull Context context) {
        this(context, null);
    }

    public VideoBusinessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBusinessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden. It becomes visible only through onVisibilityChanged, onLockStateChanged,
        // onPlayerStateChanged or the comment bubble.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_business_view, this, true);
        bottomContent = (LinearLayout) findViewById(R.id.ll_bottom_content);
        commentContent = (RelativeLayout) findViewById(R.id.ll_comment_content);
        collectContent = (LinearLayout) findViewById(R.id.ll_collect_content);
        prizeContent = (LinearLayout) findViewById(R.id.ll_prize_content);
        goVideoListIcon = (ImageView) findViewById(R.id.iv_go_video_list);
        goMineCenterIcon = (ImageView) findViewById(R.id.iv_go_mine_center);
        quitAppIcon = (ImageView) findViewById(R.id.iv_quit_app);
        goVoteIcon = (ImageView) findViewById(R.id.iv_go_vote);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        collectCountText = (TextView) findViewById(R.id.tv_collect_count);
        prizeCountText = (TextView) findViewById(R.id.tv_prize_count);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectAnimation = (LottieAnimationView) findViewById(R.id.lottie_collect);

        seriesGroupLayout = (ShapeRelativeLayout) findViewById(R.id.rc_series_group);
        seriesGroupCover = (ImageView) findViewById(R.id.iv_series_group);
        seriesGroupTitle = (TextView) findViewById(R.id.tv_series_group);
        seriesCountText = (TextView) findViewById(R.id.tv_series_count);
        hotTipText = (TextView) findViewById(R.id.tv_hot_tip);
        commentPopTip = findViewById(R.id.rl_comment_pop_tip);
        commentPopText = (TextView) findViewById(R.id.tv_comment_pop_tip);
        closePopIcon = (ImageView) findViewById(R.id.iv_close_pop);
        speedIcon = (ImageView) findViewById(R.id.iv_speed);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        prizeIcon = (ImageView) findViewById(R.id.iv_prize);
        prizeAnimation = (LottieAnimationView) findViewById(R.id.lottie_prize);
        // A stored value of 1 selects the video-list icon. Any other value shows the quit icon
        // instead. applyPanelState repeats the same rule each time the full layout is restored.
        if(1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")){
            goVideoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        }else{
            quitAppIcon.setVisibility(VISIBLE);
            goVideoListIcon.setVisibility(GONE);
        }
        // Every clickable child is routed to onClick, which tells them apart by view id.
        commentContent.setOnClickListener(this);
        collectContent.setOnClickListener(this);
        prizeContent.setOnClickListener(this);
        goVideoListIcon.setOnClickListener(this);
        goMineCenterIcon.setOnClickListener(this);
        seriesGroupLayout.setOnClickListener(this);
        quitAppIcon.setOnClickListener(this);
        commentPopTip.setOnClickListener(this);
        closePopIcon.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        goVoteIcon.setOnClickListener(this);
        MarkWords.follow(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // With no callback set, taps do nothing and are not tracked.
        if (actionCallBack == null) return;
        int id = v.getId();
        String buttonName = "";
        if (id == R.id.ll_comment_content) {
            buttonName = "评论";
            // The source is read before openCommentPanel hides the hot tag, so a tap on a visible
            // tag is reported as coming from the tag.
            String source = hotTipText.getVisibility() == VISIBLE ? "热评标签" : "评论常规按钮";
            openCommentPanel(source);
        } else if (id == R.id.rl_comment_pop_tip) {
            buttonName = "评论";
            String source = "评论引导起泡";
            openCommentPanel(source);
        } else if (id == R.id.iv_share) {
            // 分享
            buttonName = "分享";
            actionCallBack.share();

        } else if (id == R.id.ll_collect_content) {
            // 收藏
            buttonName = "收藏";
            actionCallBack.collect();
        } else if (id == R.id.ll_prize_content) {
            //点赞
            buttonName = "点赞";
            actionCallBack.likeVideo();

        } else if (id == R.id.iv_go_mine_center) {
            buttonName = "我的";
            actionCallBack.openMineCenter();

        } else if (id == R.id.iv_go_video_list) {
            buttonName = "全部视频";
            actionCallBack.openVideoList();
        } else if (id == R.id.rc_series_group) {
            buttonName = "合集";
            actionCallBack.showSeriesGroup(currentGroup);
        } else if (id == R.id.iv_quit_app) {
            buttonName = "退出应用";
            actionCallBack.quitApp();
        } else if (id == R.id.iv_close_pop) {
            buttonName = "关闭评论POP";
            commentPopTip.setVisibility(GONE);
            if (autoHide)
                setVisibility(GONE);
        } else if (id == R.id.iv_speed) {
            buttonName = "更多";
            if (actionCallBack != null) {
                actionCallBack.showMore();
            }
        } else if (id == R.id.iv_go_vote) {
            buttonName = "投票讨论";
            if (actionCallBack != null) {
                actionCallBack.goVoteTalk();
            }

        }
        // Runs for every tap that passes the callback check. An id not matched above is tracked
        // with an empty button name.
        EventTracker.getInstance().trackVideoPlayerSettingClick(buttonName, "1", "1");
    }


    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isStart, Animation anim) {
        // The portrait check comes first, so the panel stays hidden in portrait for both the start
        // and end notifications.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setVisibility(GONE);
            return;
        }
        // Only the notification with isStart false changes visibility.
        if (isStart) return;
        if (isVisible) {
            // A normal show by the controller leaves bubble mode: autoHide is cleared and the full
            // icon layout is restored.
            autoHide = false;
            applyPanelState(false);
            // The animation runs only when visibility actually flips, so repeated show or hide
            // calls do not replay it.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null)
                    this.startAnimation(anim);
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null)
                    this.startAnimation(anim);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking always shows the panel, even if it was hidden before the lock.
        if (isLocked) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any of the listed state codes hides the panel. Other codes leave visibility unchanged.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Code 11 is the only player state that can show the panel, and only while the controller
        // is showing and unlocked. Every other code hides it.
        if (playerState == 11) {
            if (controlWrapper.isShowing() && !controlWrapper.isLocked()) {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }

        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && controlWrapper.hasCutout()) {
            activity.getRequestedOrientation();
            controlWrapper.getCutoutHeight();
        }
    }

    /**
     * Progress ticks are ignored by this component.
     */
    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * 检查是否应该展示热评标签。
     *
     *
     * @return 展示返回 {@code true}，否则 {@code false}。
     */
    private boolean shouldShowHotTip() {
        // Returns true when the video's flag is set, the remote config is absent or allows the
        // tag, and today's stored list lacks this video id. For example, stored {today: ["a"]}
        // gives true for id "b" and false for id "a". An empty record or one without today's key
        // also gives true.
        if (seriesInfo != null && seriesInfo.video_info != null && seriesInfo.video_info.show_comment_hot_tag) {
            // 后台配置开关检查
            if (TaskConfigManager.INSTANCE.getAppConfig() != null && !TaskConfigManager.INSTANCE.getAppConfig().switch_comment_tag) {
                return false;
            }
            String today = DateUtil.INSTANCE.getTodayDateString();
            String hotTipShow = PrefsUtil.getString2(HOT_TIP_SHOW_KEY);
            if (TextUtils.isEmpty(hotTipShow)) {
                return true;
            } else {
                HashMap<String, Object> map = JsonUtils.parseMap(hotTipShow);
                if (!map.containsKey(today)) {
                    return true;
                } else {
                    // Assumes JsonUtils returns today's JSON array as a List of strings.
                    // recordHotTipShown writes it in that form.
                    List<String> datas = (List<String>) map.get(today);
                    if (!datas.contains(seriesInfo.id)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Kept in a field so that the same Runnable posted by showCommentPop can be removed by
     * bindSeriesInfo when a new video is bound.
     */
    private Runnable hidePopTask = () -> hideCommentPop();

    /**
     * 检查是否允许展示评论引导气泡。
     * <p>
     * 校验以下条件：
     * <ul>
     *   <li>视频信息存在且 {@code show_comment_pop} 开关已开启，且气泡当前未显示；</li>
     *   <li>后台总开关（{@code TaskConfigManager}）未关闭评论气泡功能；</li>
     *   <li>当前不处于竖屏模式；</li>
     *   <li>累计展示次数少于3次；</li>
     *   <li>距上次展示已超过12小时。</li>
     * </ul>
     *
     * @return 满足所有条件返回 {@code true}，否则 {@code false}。
     */
    private boolean shouldShowCommentPop() {
        if (seriesInfo != null) {
            if (seriesInfo.video_info != null && seriesInfo.video_info.show_comment_pop) {
                // 气泡已在展示
                if (commentPopTip.getVisibility() == VISIBLE)
                    return false;
                // 后台配置开关检查
                if (TaskConfigManager.INSTANCE.getAppConfig() != null && !TaskConfigManager.INSTANCE.getAppConfig().switch_comment_pop) {
                    return false;
                }
                // 竖屏不展示
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Besides refusing the bubble, this also hides the whole panel in portrait.
                if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setVisibility(GONE);
                    return false;
                }
                int showCount = PrefsUtil.getInt2(SHOW_COUNT_KEY);
                long lastTime = PrefsUtil.getLong2(LAST_SHOW_TIME_KEY);
                // 12 hours is 43,200,000 ms. A bubble shown at 08:00 cannot show again before
                // 20:00.
                boolean isPastTime = System.currentTimeMillis() - lastTime >= 1000L * 60 * 60 * 12; // 大于12小时再弹
                // The counter and timestamp are global across videos, and nothing here resets the
                // counter. After the third show the bubble never appears again.
                if (showCount < 3 && isPastTime) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Run by hidePopTask 7000 ms after a show. It collapses the whole panel only if the bubble
     * opened it.
     */
    private void hideCommentPop() {
        this.commentPopTip.setVisibility(GONE);
        if (autoHide)
            this.setVisibility(GONE);
    }

    /**
     * Reached only from onClick after its null check, so actionCallBack is non-null here. The hot
     * tag is recorded first because recordHotTipShown checks that the tag is still visible.
     */
    private void openCommentPanel(String source) {
        // 记录热评标签展示，打开评论并关闭气泡
        recordHotTipShown();
        actionCallBack.openComment(source);
        this.commentPopTip.setVisibility(GONE);
        if (autoHide)
            this.setVisibility(GONE);
    }

    /**
     * Reports the collection card that cycleSeriesGroup just put on screen.
     */
    private void reportSeriesGroup() {
        // 上报当前合集展示
        if (seriesInfo != null && seriesInfo.video_info != null) {
            String title_public = "";
            if (!TextUtils.isEmpty(seriesInfo.title_public)) {
                title_public = seriesInfo.title_public;
            } else {
                title_public = seriesInfo.title;
            }
            // Dereferences currentGroup and seriesInfo.video_info, and reports nothing when
            // video_info is missing. It is called only right after currentGroup is set to a
            // non-null group. The title falls back to title when title_public is empty.
            EventTracker.getInstance().trackSeriesGroupShow("" + currentGroup.getParent_label_id(), currentGroup.getLabel_tag(), title_public, seriesInfo.video_info.video_desc, "" + seriesInfo.video_info.video_duration);
        }
    }

    /**
     * 记录热评标签的展示（关闭并持久化）。
     * <p>
     * 调用时机：用户点击评论区域或评论引导气泡时调用。
     * <p>
     * 关闭标签并持久化展示记录，避免重复展示。
     */
    private void recordHotTipShown() {
        // The visibility check makes repeated taps record a video only once per binding, because
        // the first tap hides the tag.
        if (seriesInfo != null && seriesInfo.video_info != null && seriesInfo.video_info.show_comment_hot_tag && hotTipText.getVisibility()!=GONE) {
            // 关闭标签并持久化，避免重复展示
            hotTipText.setVisibility(GONE);
            String today = DateUtil.INSTANCE.getTodayDateString();
            String hotTipShow = PrefsUtil.getString2(HOT_TIP_SHOW_KEY);
            // With nothing stored yet, a new record holding just today and this id is created.
            if (TextUtils.isEmpty(hotTipShow)) {
                HashMap<String, Object> map = new HashMap<>();
                List<String> datas = new ArrayList<>();
                datas.add(seriesInfo.id);
                map.put(today, datas);
                PrefsUtil.setString(HOT_TIP_SHOW_KEY, JsonUtils.mapToJson(map));
            } else {
                HashMap<String, Object> map = JsonUtils.parseMap(hotTipShow);
                // Today's list is extended and the whole map is written back as JSON.
                if (map.containsKey(today)) {
                    List<String> datas = (List<String>) map.get(today);
                    datas.add(seriesInfo.id);
                    map.put(today, datas);
                    PrefsUtil.setString(HOT_TIP_SHOW_KEY, JsonUtils.mapToJson(map));
                } else {
                    // 只保留当天的记录
                    map.clear();
                    List<String> dataNews = new ArrayList<>();
                    dataNews.add(seriesInfo.id);
                    map.put(today, dataNews);
                    PrefsUtil.setString(HOT_TIP_SHOW_KEY, JsonUtils.mapToJson(map));
                }
            }
        }
    }

    /**
     * 记录评论引导气泡的展示（持久化）。
     * <p>
     * 1. 累计展示次数 +1；
     * 2. 记录本次展示时间戳。
     * 调用时机：{@link #showCommentPop} 气泡真正展示时。
     */
    private void recordCommentPopShown() {
        // 累计展示次数 +1
        int showCount = PrefsUtil.getInt2(SHOW_COUNT_KEY);
        // Incremented on every real show and compared against 3 in shouldShowCommentPop.
        PrefsUtil.setInt(SHOW_COUNT_KEY, showCount + 1);
        // 记录本次展示时间戳
        PrefsUtil.setLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 面板状态切换：根据是否为弹出模式（评论引导气泡）切换全局可见性和子图标布局。
     *
     * @param isPopMode {@code true}=展示评论引导气泡模式；{@code false}=正常播放模式。
     */
    private void applyPanelState(boolean isPopMode) {
        // Both modes make the panel visible. Bubble mode uses INVISIBLE for favorite, like, speed
        // and share so they keep their space, and GONE for the collection card and the navigation
        // icons.
        if (isPopMode) {
            // 气泡模式：仅展示评论行，隐藏其他功能图标
            setVisibility(VISIBLE);
            commentContent.setVisibility(VISIBLE);
            seriesGroupLayout.setVisibility(GONE);
            goVideoListIcon.setVisibility(GONE);
            quitAppIcon.setVisibility(GONE);
            goMineCenterIcon.setVisibility(GONE);
            collectContent.setVisibility(INVISIBLE);
            prizeContent.setVisibility(INVISIBLE);
            speedIcon.setVisibility(INVISIBLE);
            shareIcon.setVisibility(INVISIBLE);
        } else {
            // 正常播放模式：展示全部图标
            setVisibility(VISIBLE);
            goMineCenterIcon.setVisibility(VISIBLE);
            collectContent.setVisibility(VISIBLE);
            commentContent.setVisibility(VISIBLE);
            prizeContent.setVisibility(VISIBLE);
            speedIcon.setVisibility(VISIBLE);
            shareIcon.setVisibility(VISIBLE);
            // The collection card appears only with a non-empty group list. The cycleSeriesGroup
            // call that follows may then fill it or rotate it.
            seriesGroupLayout.setVisibility(seriesGroups != null && seriesGroups.size() > 0 ? VISIBLE : GONE);

            cycleSeriesGroup();

            if(1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")){
                goVideoListIcon.setVisibility(VISIBLE);
                quitAppIcon.setVisibility(GONE);
            }else{
                quitAppIcon.setVisibility(VISIBLE);
                goVideoListIcon.setVisibility(GONE);
            }
        }
        MarkWords.follow(this);

        // A hot-tag exposure is tracked each time a panel state is applied while the tag is
        // visible, so it can be reported more than once per video.
        if (hotTipText.getVisibility() == VISIBLE && seriesInfo != null) {
            EventTracker.getInstance().trackCommentHotTipExposure(seriesInfo.id, seriesInfo.title, String.valueOf(seriesInfo.series_type), seriesInfo.keypoint_title);
        }
    }

    /**
     * p is stored and reported only. It plays no part in the show decision.
     */
    public void showCommentPop(float p) {
        if (shouldShowCommentPop()) {
            lastProgress = "" + p;
            // If the panel is already visible, the full layout stays and only the bubble is added.
            // Otherwise the panel opens in bubble mode and will hide again with it.
            if (getVisibility() == GONE) {
                autoHide = true;
                applyPanelState(true);
            }
            commentPopTip.setVisibility(View.VISIBLE);
            String showCount = "";
            // Counts above 999 are capped. 1500 shows as "999+" and 42 shows as "42".
            if (seriesInfo.video_info.comment_talk_cnt > 999) {
                showCount = "999+";
            } else {
                showCount = "" + seriesInfo.video_info.comment_talk_cnt;
            }
            commentPopText.setText(showCount + "人想和你讨论");
            // The bubble hides itself after 7000 ms. bindSeriesInfo cancels this task when the
            // video changes.
            MainHandler.INSTANCE.postDelay(7000L, hidePopTask);
            // Counting happens only after the bubble is actually shown, so refused calls do not
            // use up any of the three shows.
            recordCommentPopShown();
            //上报评论弹窗
            if (seriesInfo != null) {
                EventTracker.getInstance().trackCommentPopTipExposure(seriesInfo.id, seriesInfo.title, String.valueOf(seriesInfo.series_type), seriesInfo.keypoint_title, String.valueOf(p));
            }
        }
    }

    public void setGoVoteVisible(boolean visible) {
        if (visible) {
            goVoteIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            goVoteIcon.setVisibility(INVISIBLE);
        }
        MarkWords.follow(this);
    }

    public boolean isGoVoteShowing() {
        return goVoteIcon.getVisibility() == VISIBLE;
    }

    /**
     * Once hidden, the bottom row has no call here that shows it again.
     */
    public void hideBottomContent() {
        bottomContent.setVisibility(INVISIBLE);
    }

    public void cycleSeriesGroup() {
        long time = System.currentTimeMillis();
        boolean switcher = false;
        // Rotation needs an earlier display, more than 5000 ms since then, and a set index. For
        // example, with three groups, index 2 and 6 s elapsed, the index becomes 3 and wraps to 0.
        if (lastSwitchTime > 0 && time - lastSwitchTime > 5000 && groupIndex != -1) {
            switcher = true;
        }
        LogUtils.logInfoWithTag("showSeriesGroupInfo", "-" + lastSwitchTime + "--" + (time - lastSwitchTime) + "--" + groupIndex + "--" + switcher);
        if (switcher) {
            if (seriesGroups != null && seriesGroups.size() > 0) {
                groupIndex++;
                // Wraps to 0 past the end, and also covers a list that shrank after
                // setSeriesGroups.
                if (groupIndex < 0 || groupIndex > seriesGroups.size() - 1) {
                    groupIndex = 0;
                }
                currentGroup = seriesGroups.get(groupIndex);
                // A null entry is skipped without updating lastSwitchTime, so the next call after
                // the interval moves on to the following index.
                if (currentGroup != null) {
                    // 切换合集并上报
                    reportSeriesGroup();
                    lastSwitchTime = time;
                    Glide.with(getContext()).load(GlideOptions.buildGlideUrl(currentGroup.getCover_url())).transition(DrawableTransitionOptions.withCrossFade()).into(seriesGroupCover);
                    // The title tag is parsed for emoji drawn at 15 dp.
                    CharSequence subTitle = RichTextGenerator.INSTANCE.parseEmoji("" + currentGroup.getTitle_tag(), getContext(), CommonUtils.dpToPx(15));
                    seriesGroupTitle.setText(subTitle);
                    seriesCountText.setText(currentGroup.getLabel_tag());
                }
            }
        } else {
            if (seriesGroups != null && seriesGroups.size() > 0) {
                // Without a rotation, only the first call after setSeriesGroups (index -1) shows
                // entry 0. Other calls change nothing.
                if (groupIndex == -1) {
                    groupIndex = 0;
                    currentGroup = seriesGroups.get(groupIndex);
                    if (currentGroup != null) {
                        // 切换合集并上报
                        reportSeriesGroup();
                        lastSwitchTime = time;
                        Glide.with(getContext()).load(GlideOptions.buildGlideUrl(currentGroup.getCover_url())).transition(DrawableTransitionOptions.withCrossFade()).into(seriesGroupCover);
                        CharSequence subTitle = RichTextGenerator.INSTANCE.parseEmoji("" + currentGroup.getTitle_tag(), getContext(), CommonUtils.dpToPx(15));
                        seriesGroupTitle.setText(subTitle);
                        seriesCountText.setText(currentGroup.getLabel_tag());
                    }
                }
            }

        }
    }

    /**
     * "1" means favorited. Icon and count always update, and the animation is skipped in portrait.
     */
    public void updateCollectState(String isFav, String favCount) {
        if ("1".equals(isFav)) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
        }
        collectCountText.setText(favCount);
        // 竖屏时不展示动画
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        // Each state has its own asset folder and animation file.
        if ("1".equals(isFav)) {
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setImageAssetsFolder("imagescollect/");
            collectAnimation.setAnimation("collect.json");
        } else {
            collectAnimation.setImageAssetsFolder("imagesuncollect/");
            collectAnimation.setVisibility(VISIBLE);
            collectAnimation.setAnimation("uncollect.json");
        }
        collectAnimation.loop(false);
        collectAnimation.playAnimation();
        // Clears listeners from earlier calls so that toggling repeatedly does not stack them.
        collectAnimation.removeAllAnimatorListeners();
        collectAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The static icon is hidden while the animation plays over it and comes back when
                // it ends.
                collectIcon.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                collectAnimation.setVisibility(INVISIBLE);
                collectIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setActionCallBack(VideoActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public void setCommentCount(String count) {
        commentCountText.setText(count);
    }

    /**
     * A null bean is ignored and the previous binding stays. Otherwise the bubble is closed and
     * its pending hide is cancelled for the new video.
     */
    public void bindSeriesInfo(VideoSeriesInfoBean mBean) {
        if (mBean != null) {
            lastProgress = null;
            this.seriesInfo = mBean;
            if (mBean.video_info!=null) {
                LogUtils.logInfoWithTag("VideoBusinessView", mBean.video_info.show_comment_hot_tag + "--" + mBean.video_info.show_comment_pop);
                commentCountText.setText("" + mBean.video_info.count_comment);
                // Runs after seriesInfo is assigned, because shouldShowHotTip reads that field.
                if (shouldShowHotTip()) {
                    hotTipText.setVisibility(VISIBLE);
                } else {
                    hotTipText.setVisibility(GONE);
                }
            }
            collectCountText.setText(mBean.count_favorite);
            prizeCountText.setText(mBean.count_like);
            // Only 1 counts as favorited or liked. Any other value shows the plain icon.
            if (mBean.is_favorite == 1) {
                collectIcon.setImageResource(R.mipmap.icon_video_collect);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            }
            if (mBean.is_like == 1) {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            } else {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize);
            }
            commentPopTip.setVisibility(GONE);
            MainHandler.INSTANCE.remove(hidePopTask);
        }
    }

    /**
     * Only a like animates, and not in portrait. An unlike just swaps the icon.
     */
    public void updatePrizeState(String isFav, String favCount) {
        prizeCountText.setText(favCount);
        if ("1".equals(isFav)) {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            // 竖屏时不展示动画
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return;
            }
            prizeAnimation.setVisibility(VISIBLE);
            prizeAnimation.setImageAssetsFolder("imagesprize/");
            prizeAnimation.setAnimation("videoprize.json");
            prizeAnimation.loop(false);
            prizeAnimation.playAnimation();
            prizeAnimation.removeAllAnimatorListeners();
            prizeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    prizeIcon.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    prizeAnimation.setVisibility(INVISIBLE);
                    prizeIcon.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize);
        }
    }

    /**
     * Clears the favorite flag on the first group whose id matches. id must be non-null because it
     * is the receiver of equals.
     */
    public void clearSeriesGroupFavorite(String id) {
        if (seriesGroups != null && seriesGroups.size() > 0) {
            for (SeriesGroupBean bean : seriesGroups) {
                if (id.equals(bean.getId())) {
                    bean.set_favorite("0");
                    return;
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setSeriesGroups(List<SeriesGroupBean> seriesGroups) {
        this.seriesGroups = seriesGroups;
        groupIndex = -1;
        lastSwitchTime = 0;
        if (seriesGroups != null && seriesGroups.size() > 0) {
            seriesGroupLayout.setVisibility(VISIBLE);
        } else {
            seriesGroupLayout.setVisibility(GONE);
        }
    }


}
