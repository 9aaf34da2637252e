/*
 * Drives the landscape overlay of the video player: it inflates one layout, finds every child
 * view, and sets which entry buttons show from stored preferences and the app version name. Taps
 * go through onClick, either to the VideoActionCallBack host set by setActionCallBack or to the
 * ControlDelegate attached by attachDelegate, and each tap is reported to EventTracker. The player
 * calls back through ControllerComponent to show or hide the bottom area, to follow lock and play
 * state, and to fill in titles and counts. A battery receiver registered on attach and removed on
 * detach keeps the battery icon current. The favorite and like updates also play one-shot Lottie
 * animations, but only when the hosting activity does not request portrait.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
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
import com.zallario.peanut.R;
import com.zallario.peanut.bean.KeyPointBean;
import com.zallario.peanut.bean.VideoInfoBean;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.peanut.music.controller.ControlDelegate;
import com.zallario.peanut.music.controller.ControllerComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频部分横屏控制View
 */

public class PhotoMusicLandscapeControlView extends FrameLayout implements ControllerComponent, View.OnClickListener {

    /**
     * Receives play, volume, brightness and hide requests from onClick; set by attachDelegate and
     * read there directly, so it must be attached before the play, volume, brightness or speed
     * buttons are tapped.
     */
    public ControlDelegate musicController;
    private RelativeLayout controlContainer;
    private LinearLayout bottomContent;
    private RelativeLayout bottomContainer;
    private LinearLayout titleContainer;
    private ImageView playIcon;
    private LinearLayout collectContainer;
    private RelativeLayout commentContainer;
    private LinearLayout prizeContainer;
    private TextView systemTimeText;
    private TextView commentCount;
    private ImageView backButton;
    private ImageView voiceIcon;
    private ImageView brightnessIcon;
    /**
     * Each constructor creates it with the battery ImageView; it only gets updates between
     * onAttachedToWindow and onDetachedFromWindow.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Host that handles most button taps; several onClick branches skip their call when it is
     * null, while the others call it directly.
     */
    private VideoActionCallBack actionCallBack;
    private TextView collectCount;
    private TextView prizeCount;
    private ImageView collectIcon;
    private ImageView prizeIcon;
    private LottieAnimationView collectLottie;
    private LottieAnimationView prizeLottie;
    private TextView titleDesc;
    private TextView keypointDesc;
    private ImageView speedIcon;
    private ImageView shareIcon;
    private LinearLayout titleDescContainer;
    private TextView searchButton;

    private ImageView mineCenterIcon;
    private ImageView videoListIcon;
    private ImageView quitAppIcon;
    private TextView feedbackButton;

    //审核信息部分
    private LinearLayout auditInfoContainer;
    /**
     * These three text views are filled only by bindDetailInfo, and only when the audit container
     * is visible.
     */
    private TextView emotionText;
    private TextView infoText;
    private TextView paramText;

    public PhotoMusicLandscapeControlView(@NonNull Context context) {
        super(context);
        // The view starts GONE, and only onVisibilityChanged with isVisible true makes the whole
        // view visible; the hide path there hides just bottomContainer.
        setVisibility(GONE);
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // find its children.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        backButton = findViewById(R.id.iv_back);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointDesc = findViewById(R.id.tv_keypoint_des);
        titleDescContainer = findViewById(R.id.ll_title_des);
        titleDesc = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        voiceIcon = findViewById(R.id.iv_voice);
        brightnessIcon = findViewById(R.id.iv_brightness);
        bottomContainer = findViewById(R.id.bottom_container);
        collectContainer = findViewById(R.id.ll_collect_content);
        commentContainer = findViewById(R.id.ll_comment_content);
        prizeContainer = findViewById(R.id.ll_prize_content);
        controlContainer = findViewById(R.id.rl_control_content);
        titleContainer = findViewById(R.id.title_container);
        commentCount = findViewById(R.id.tv_comment_count);
        collectCount = findViewById(R.id.tv_collect_count);
        prizeCount = findViewById(R.id.tv_prize_count);

        searchButton = findViewById(R.id.tv_go_search);
        mineCenterIcon = findViewById(R.id.iv_go_mine_center);
        videoListIcon = findViewById(R.id.iv_go_video_list);
        quitAppIcon = findViewById(R.id.iv_quit_app);

        speedIcon = findViewById(R.id.iv_speed);
        shareIcon = findViewById(R.id.iv_share);
        prizeIcon = findViewById(R.id.iv_prize);
        collectLottie = findViewById(R.id.lottie_collect);
        prizeLottie = findViewById(R.id.lottie_prize);
        feedbackButton = findViewById(R.id.tv_feed_back);

        // 审核显示详细信息部分
        auditInfoContainer = findViewById(R.id.ll_audit_info);
        emotionText = findViewById(R.id.tv_emotion);
        infoText = findViewById(R.id.tv_info);
        paramText = findViewById(R.id.tv_param);
        //根据开关显示视频列表入口或退出按钮
        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);

        // The search button is hidden only when the version name lacks "test" and the
        // SHOW_SEARCH_BUTTON flag is false; either one alone shows it.
        if (!AppInitializer.appVersionName.contains("test") && !PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")){
            searchButton.setVisibility(GONE);
        }else {
            searchButton.setVisibility(VISIBLE);
        }

        // This visibility is the gate bindDetailInfo checks, so audit text is built only for views
        // created while the flag was true.
        if (PrefsUtil.getBoolean2("is_audit_user")){
            auditInfoContainer.setVisibility(VISIBLE);
        }else {
            auditInfoContainer.setVisibility(GONE);
        }

        // Every listener below is this view, so each tap goes through onClick and is told apart by
        // view id.
        voiceIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        prizeContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);

        feedbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        systemTimeText = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        // The receiver keeps the battery ImageView it is given; it gets no broadcasts until
        // onAttachedToWindow registers it.
        batteryReceiver = new BatteryReceiver(batteryLevel);
    }

    /**
     * Runs the same setup as the single-argument constructor line for line; a view, preference
     * check or listener added to one constructor has to be added to all three.
     */
    public PhotoMusicLandscapeControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        backButton = findViewById(R.id.iv_back);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointDesc = findViewById(R.id.tv_keypoint_des);
        titleDescContainer = findViewById(R.id.ll_title_des);
        titleDesc = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        voiceIcon = findViewById(R.id.iv_voice);
        brightnessIcon = findViewById(R.id.iv_brightness);
        bottomContainer = findViewById(R.id.bottom_container);
        collectContainer = findViewById(R.id.ll_collect_content);
        commentContainer = findViewById(R.id.ll_comment_content);
        prizeContainer = findViewById(R.id.ll_prize_content);
        controlContainer = findViewById(R.id.rl_control_content);
        titleContainer = findViewById(R.id.title_container);
        commentCount = findViewById(R.id.tv_comment_count);
        collectCount = findViewById(R.id.tv_collect_count);
        prizeCount = findViewById(R.id.tv_prize_count);
        searchButton = findViewById(R.id.tv_go_search);
        mineCenterIcon = findViewById(R.id.iv_go_mine_center);
        videoListIcon = findViewById(R.id.iv_go_video_list);
        quitAppIcon = findViewById(R.id.iv_quit_app);
        speedIcon = findViewById(R.id.iv_speed);
        shareIcon = findViewById(R.id.iv_share);
        prizeIcon = findViewById(R.id.iv_prize);
        collectLottie = findViewById(R.id.lottie_collect);
        prizeLottie = findViewById(R.id.lottie_prize);
        feedbackButton = findViewById(R.id.tv_feed_back);

        // 审核显示详细信息部分
        auditInfoContainer = findViewById(R.id.ll_audit_info);
        emotionText = findViewById(R.id.tv_emotion);
        infoText = findViewById(R.id.tv_info);
        paramText = findViewById(R.id.tv_param);
        //根据开关显示视频列表入口或退出按钮
        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);

        if (!AppInitializer.appVersionName.contains("test") && !PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")){
            searchButton.setVisibility(GONE);
        }else {
            searchButton.setVisibility(VISIBLE);
        }
        if (PrefsUtil.getBoolean2("is_audit_user")){
            auditInfoContainer.setVisibility(VISIBLE);
        }else {
            auditInfoContainer.setVisibility(GONE);
        }

        voiceIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        prizeContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        systemTimeText = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryLevel);
    }

    /**
     * Third copy of the shared setup, reached when a style attribute is passed; keep it in step
     * with the other two.
     */
    public PhotoMusicLandscapeControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        backButton = findViewById(R.id.iv_back);
        bottomContent = findViewById(R.id.ll_bottom_content);
        keypointDesc = findViewById(R.id.tv_keypoint_des);
        titleDescContainer = findViewById(R.id.ll_title_des);
        titleDesc = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        voiceIcon = findViewById(R.id.iv_voice);
        brightnessIcon = findViewById(R.id.iv_brightness);
        bottomContainer = findViewById(R.id.bottom_container);
        collectContainer = findViewById(R.id.ll_collect_content);
        commentContainer = findViewById(R.id.ll_comment_content);
        prizeContainer = findViewById(R.id.ll_prize_content);
        controlContainer = findViewById(R.id.rl_control_content);
        titleContainer = findViewById(R.id.title_container);
        commentCount = findViewById(R.id.tv_comment_count);
        collectCount = findViewById(R.id.tv_collect_count);
        prizeCount = findViewById(R.id.tv_prize_count);
        searchButton = findViewById(R.id.tv_go_search);
        mineCenterIcon = findViewById(R.id.iv_go_mine_center);
        videoListIcon = findViewById(R.id.iv_go_video_list);
        quitAppIcon = findViewById(R.id.iv_quit_app);
        speedIcon = findViewById(R.id.iv_speed);
        shareIcon = findViewById(R.id.iv_share);
        prizeIcon = findViewById(R.id.iv_prize);
        collectLottie = findViewById(R.id.lottie_collect);
        prizeLottie = findViewById(R.id.lottie_prize);
        feedbackButton = findViewById(R.id.tv_feed_back);

        // 审核显示详细信息部分
        auditInfoContainer = findViewById(R.id.ll_audit_info);
        emotionText = findViewById(R.id.tv_emotion);
        infoText = findViewById(R.id.tv_info);
        paramText = findViewById(R.id.tv_param);
        //根据开关显示视频列表入口或退出按钮
        if (1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")) {
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        } else {
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);
        if (!AppInitializer.appVersionName.contains("test") && !PrefsUtil.getBoolean2("SHOW_SEARCH_BUTTON")){
            searchButton.setVisibility(GONE);
        }else {
            searchButton.setVisibility(VISIBLE);
        }
        if (PrefsUtil.getBoolean2("is_audit_user")){
            auditInfoContainer.setVisibility(VISIBLE);
        }else {
            auditInfoContainer.setVisibility(GONE);
        }

        voiceIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        collectContainer.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        prizeContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        commentContainer.setOnClickListener(this);
        speedIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        systemTimeText = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryLevel);
    }

    /**
     * Static accessors for the Lottie and icon targets; the animator listeners in
     * updateCollectState and updatePrizeState reach the views through them.
     */
    public static ImageView getCollectIcon(PhotoMusicLandscapeControlView photoMusicLandscapeControlView) {
        return photoMusicLandscapeControlView.collectIcon;
    }

    public static LottieAnimationView getCollectLottie(PhotoMusicLandscapeControlView photoMusicLandscapeControlView) {
        return photoMusicLandscapeControlView.collectLottie;
    }

    public static ImageView getPrizeIcon(PhotoMusicLandscapeControlView photoMusicLandscapeControlView) {
        return photoMusicLandscapeControlView.prizeIcon;
    }

    public static LottieAnimationView getPrizeLottie(PhotoMusicLandscapeControlView photoMusicLandscapeControlView) {
        return photoMusicLandscapeControlView.prizeLottie;
    }

    /**
     * update bottom detail info,only for audit user
     */
    private void bindDetailInfo(VideoSeriesInfoBean bean) {
        // Returns early when the bean has no rec_keypoint or the audit container is not visible,
        // so non-audit users skip all of the string building below.
        if (bean.rec_keypoint ==null||auditInfoContainer.getVisibility()!=VISIBLE){
            return;
        }
        //Emotion
        StringBuilder emotionTemp = new StringBuilder();
        // The emotion line opens with a bracket, then the experience and creating-way
        // descriptions, each followed by a comma when non-empty. For example, "A", an empty
        // description and primary emotions x and y give "[A,x,y]".
        emotionTemp.append("[");
        if (!TextUtils.isEmpty(bean.experience_type_desc)) {
            emotionTemp.append(bean.experience_type_desc + ",");
        }
        if (!TextUtils.isEmpty(bean.creating_way_desc)) {
            emotionTemp.append(bean.creating_way_desc + ",");
        }

        // Each primary emotion except the last is followed by a comma, and the last one closes the
        // bracket opened above.
        List<String> primaryEmotion = bean.rec_keypoint.primary_emotion;
        if (primaryEmotion!=null&& primaryEmotion.size()>0){
            for (int i=0;i<primaryEmotion.size();i++){
                String s = primaryEmotion.get(i);
                if (i<primaryEmotion.size()-1){
                    emotionTemp.append(s + ",");
                }else {
                    emotionTemp.append(s + "]");
                }
            }
        }

        // Secondary emotions open and close their own bracket group after the primary one. For
        // example, a single entry p appends "[p]".
        List<String> secondEmotion = bean.rec_keypoint.secondary_emotion;
        if (secondEmotion!=null&& secondEmotion.size()>0){
            emotionTemp.append("[");
            for (int i=0;i<secondEmotion.size();i++){
                String s = secondEmotion.get(i);
                if (i<secondEmotion.size()-1){
                    emotionTemp.append(s + ",");
                }else {
                    emotionTemp.append(s + "]");
                }
            }
        }
        emotionText.setText(emotionTemp.toString());

        //Info
        StringBuilder infoTemp = new StringBuilder();
        // Builds the primary info group from up to five levels. Each of the first four is followed
        // by a comma when present, and level 3c closes the bracket. For example, lv1 "a", lv2 "b"
        // and lv3_c "c" give "[a,b,c]".
        infoTemp.append("[");
        KeyPointBean detail = bean.rec_keypoint;
        if (!TextUtils.isEmpty(detail.info_primary_lv1)) {
            infoTemp.append(detail.info_primary_lv1 + ",");
        }

        if (!TextUtils.isEmpty(detail.info_primary_lv2)) {
            infoTemp.append(detail.info_primary_lv2 + ",");
        }

        if (!TextUtils.isEmpty(detail.info_primary_lv3_a)) {
            infoTemp.append(detail.info_primary_lv3_a + ",");
        }

        if (!TextUtils.isEmpty(detail.info_primary_lv3_b)) {
            infoTemp.append(detail.info_primary_lv3_b + ",");
        }

        if (!TextUtils.isEmpty(detail.info_primary_lv3_c)) {
            infoTemp.append(detail.info_primary_lv3_c + "]");
        } else {
            infoTemp.append("]");
        }

        //次级目录
        infoTemp.append("[");
        // The secondary group follows the same pattern in its own brackets, appended right after
        // the primary group on the same line.
        if (!TextUtils.isEmpty(detail.info_secondary_lv1)) {
            infoTemp.append(detail.info_secondary_lv1 + ",");
        }

        if (!TextUtils.isEmpty(detail.info_secondary_lv2)) {
            infoTemp.append(detail.info_secondary_lv2 + ",");
        }

        if (!TextUtils.isEmpty(detail.info_secondary_lv3_a)) {
            infoTemp.append(detail.info_secondary_lv3_a + ",");
        }

        if (!TextUtils.isEmpty(detail.info_secondary_lv3_b)) {
            infoTemp.append(detail.info_secondary_lv3_b + ",");
        }

        if (!TextUtils.isEmpty(detail.info_secondary_lv3_c)) {
            infoTemp.append(detail.info_secondary_lv3_c + "]");
        } else {
            infoTemp.append("]");
        }

        infoText.setText(infoTemp.toString());

        StringBuilder paramTemp = new StringBuilder();
        // The parameter line starts with a region group and an era group. For example, region "N",
        // region_a "E", region_b "S", era "e" and era_a "f" give "[N,E,S][e,f]".
        paramTemp.append("[");
        if (!TextUtils.isEmpty(bean.region)) {
            paramTemp.append(bean.region + ",");
        }

        if (!TextUtils.isEmpty(bean.region_a)) {
            paramTemp.append(bean.region_a + ",");
        }

        if (!TextUtils.isEmpty(bean.region_b)) {
            paramTemp.append(bean.region_b + "]");
        } else {
            paramTemp.append("]");
        }

        paramTemp.append("[");
        if (!TextUtils.isEmpty(bean.era)) {
            paramTemp.append(bean.era + ",");
        }

        if (!TextUtils.isEmpty(bean.era_a)) {
            paramTemp.append(bean.era_a + "]");
        } else {
            paramTemp.append("]");
        }

        // Each of the remaining values gets its own bracket pair and is appended only when
        // non-empty, so missing values leave no empty brackets.
        if (!TextUtils.isEmpty(bean.language)) {
            paramTemp.append("[" + bean.language + "]");
        }
        if (!TextUtils.isEmpty(bean.scale_bv_time)) {
            paramTemp.append("[" + bean.scale_bv_time + "]");
        }
        if (!TextUtils.isEmpty(bean.scale_vulgar_time)) {
            paramTemp.append("[" + bean.scale_vulgar_time + "]");
        }

        //标识
        if (!TextUtils.isEmpty(bean.creative_author)) {
            paramTemp.append("[" + bean.creative_author + "]");
        }
        if (!TextUtils.isEmpty(bean.edit_author)) {
            paramTemp.append("[" + bean.edit_author + "]");
        }
        if (!TextUtils.isEmpty(bean.online_time)) {
            paramTemp.append("[" + bean.online_time + "]");
        }
        if (!TextUtils.isEmpty(bean.update_time)) {
            paramTemp.append("[" + bean.update_time + "]");
        }

        // The channel is read from the keypoint detail rather than from the series bean itself.
        if (!TextUtils.isEmpty(detail.channel)) {
            paramTemp.append("[" + detail.channel + "]");
        }

        paramText.setText(paramTemp.toString());
    }

    @Override
    public void attachDelegate(@NonNull ControlDelegate musicController) {
        this.musicController = musicController;
    }

    /**
     * Called from every constructor before any lookup. A subclass may return another layout, but
     * that layout must still contain every id the constructors find, and the override runs before
     * the subclass's own fields are set.
     */
    public int getLayoutId() {
        return R.layout.layout_music_landscape_control_view;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A value of 1 selects the play icon and 0 clears it; any other value leaves the selection
        // unchanged.
        switch (playState) {
            case 1:
                playIcon.setSelected(true);
                break;
            case 0:
                playIcon.setSelected(false);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    public void hideBottomContent() {
        // INVISIBLE rather than GONE keeps the bottom content's space in the layout, so the back
        // button shown next stays where it is.
        bottomContent.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
        MarkWords.follow(this);
    }

    public void updateCollectState(String isFavorite, String count) {
        // Compared as a string, so only "1" counts as favorited; null or any other value shows the
        // unfavorited icon.
        if ("1".equals(isFavorite)) {
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
        } else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
        }

        collectCount.setText(count);
        // When no activity is found, the code goes on as if in landscape and plays the animation.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        //竖屏也不显示
        if ((activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            return;
        }
        // The favorite and unfavorite cases differ only in the animation file; both show the
        // Lottie view and share the asset folder set below.
        if ("1".equals(isFavorite)) {
            collectLottie.setVisibility(View.VISIBLE);
            collectLottie.setAnimation("collect.json");
        } else {
            collectLottie.setVisibility(View.VISIBLE);
            collectLottie.setAnimation("uncollect.json");
        }
        // Plays once per call instead of looping, so the end callback below runs and swaps the
        // icon back in.
        collectLottie.loop(false);
        collectLottie.setImageAssetsFolder("imagesuncollect/");
        collectLottie.playAnimation();
        // Clearing the listeners before adding one keeps a single listener after repeated calls;
        // otherwise each earlier call's listener would also toggle the views.
        collectLottie.removeAllAnimatorListeners();
        collectLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the static icon while the animation plays over it. At the end the
                // animation view is set to GONE and the icon shows again with its new image.
                getCollectIcon(PhotoMusicLandscapeControlView.this).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getCollectLottie(PhotoMusicLandscapeControlView.this).setVisibility(GONE);
                getCollectIcon(PhotoMusicLandscapeControlView.this).setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setCommentCount(String s) {
        commentCount.setText(s);
    }

    /**
     * 绑定视频信息
     */
    public void bindVideoInfo(VideoSeriesInfoBean bean) {
        // A null bean is ignored and every view keeps what it showed before.
        if (bean != null) {
            // The nickname, prefixed with "@", wins when show_owner_nickname is 1 and a nickname
            // exists. Otherwise title_public replaces title when it is non-empty. For example, an
            // empty title_public with title "T" shows "T". The text goes through parseEmoji with
            // an 18dp size.
            if (bean.show_owner_nickname == 1 && !TextUtils.isEmpty(bean.owner_nickname)) {
                titleDesc.setText(RichTextGenerator.INSTANCE.parseEmoji("@" + bean.owner_nickname, getContext(),CommonUtils.dpToPx(18)));
            } else {
                String title = bean.title;
                if (!TextUtils.isEmpty(bean.title_public)) {
                    title = bean.title_public;
                }
                titleDesc.setText(RichTextGenerator.INSTANCE.parseEmoji(title, getContext(),CommonUtils.dpToPx(18)));
            }
            ArrayList<VideoInfoBean> videoInfoList = bean.video_info_list;
            // Only the first entry of video_info_list supplies the comment count and keypoint
            // text. When the list is null or empty, those two views keep their earlier values.
            if (videoInfoList != null && videoInfoList.size() > 0) {
                VideoInfoBean videoInfoBean = bean.video_info_list.get(0);
                // Concatenating with an empty string turns the numeric comment count into text, so
                // setText gets a string and not a resource id.
                commentCount.setText("" + videoInfoBean.count_comment);
                keypointDesc.setText(videoInfoBean.video_desc);
            }
            collectCount.setText(bean.count_favorite);
            prizeCount.setText(bean.count_like);
            // Here the favorite and like flags are ints compared with 1, while updateCollectState
            // and updatePrizeState take string flags compared with "1".
            if (bean.is_favorite == 1) {
                collectIcon.setImageResource(R.mipmap.icon_video_collect);
            } else {
                collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            }

            if (bean.is_like == 1) {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            } else {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize);
            }

            // Runs last, after the visible fields are set, and fills the audit lines only when
            // bindDetailInfo's own conditions hold.
            bindDetailInfo(bean);
        }
    }

    public void updatePrizeState(String isLike, String count) {
        // The count is updated before the state check, so un-liking also updates the number.
        prizeCount.setText(count);
        //喜欢状态
        if ("1".equals(isLike)) {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            prizeCount.setText(count);
            Activity activity = PlayerUtils.scanForActivity(getContext());
            //竖屏也不显示
            if ((activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                return;
            }
            //喜欢状态才播放，取消喜欢不播放动画
            prizeLottie.setVisibility(View.VISIBLE);
            prizeLottie.setImageAssetsFolder("imagesprize/");
            prizeLottie.setAnimation("videoprize.json");
            prizeLottie.loop(false);
            prizeLottie.playAnimation();

            prizeLottie.removeAllAnimatorListeners();
            prizeLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    getPrizeIcon(PhotoMusicLandscapeControlView.this).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Unlike the favorite animation, which ends GONE, this one ends INVISIBLE, so
                    // it still takes up layout space after finishing.
                    getPrizeLottie(PhotoMusicLandscapeControlView.this).setVisibility(View.INVISIBLE);
                    getPrizeIcon(PhotoMusicLandscapeControlView.this).setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            //取消喜欢
            prizeIcon.setImageResource(R.mipmap.icon_video_prize);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag guards against registering twice if the view is attached again before being
        // detached.
        if (!receiverRegistered) {
            // Battery changes are a sticky broadcast, so registering also delivers the latest
            // battery state right away and the icon is filled without waiting for a change.
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
        }
    }

    /**
     * True between a registration in onAttachedToWindow and the matching unregister in
     * onDetachedFromWindow; it keeps unregisterReceiver from being called for a receiver that is
     * not registered, which throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    @Override
    public void onClick(View v) {
        // Each matched branch sets the label sent to EventTracker; an id that matches no branch
        // still sends the empty label.
        String btnName = "";
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (actionCallBack != null) {
                actionCallBack.playPauseClick();
            }

            // The host is told first, then the delegate toggles playback; the play icon's
            // selection changes later, when onPlayStateChanged is called.
            musicController.togglePlay();
            btnName = "开始暂停";
        } else if (id == R.id.ll_collect_content) {
            if (actionCallBack != null) {
                actionCallBack.collect();
            }
            btnName = "收藏";
        } else if (id == R.id.iv_go_mine_center) {
            if (actionCallBack != null) {
                actionCallBack.openMineCenter();
            }
            btnName = "我的";
        }else if (id == R.id.ll_pick_drama) {
            if (actionCallBack != null) {
                actionCallBack.showDrama();
            }
            btnName = "选集";
        } else if (id == R.id.iv_go_video_list) {
            actionCallBack.openVideoList();
            btnName = "全部视频";
        } else if (id == R.id.ll_comment_content) {
            actionCallBack.openComment("评论常规按钮");
            btnName = "评论";
        } else if (id == R.id.iv_share) {
            actionCallBack.share();
            btnName = "分享";
        } else if (id == R.id.iv_voice) {
            musicController.showVolume();
            btnName = "音量";
        } else if (id == R.id.iv_brightness) {
            musicController.showBrightness();
            btnName = "亮度";
        } else if (id == R.id.iv_speed) {

            if (actionCallBack != null) {
                actionCallBack.showMore();
            }

            // After the host is asked to show more options, the delegate hides the controls.
            musicController.hide();

            btnName = "更多";
        }else if (id == R.id.tv_feed_back){
            if (actionCallBack != null) {
                actionCallBack.showFeedback();
            }
            btnName = "反馈";
        }
      else if (id == R.id.ll_prize_content) {
            actionCallBack.likeVideo();
            btnName = "点赞";
        } else if (id == R.id.tv_go_search) {
            if (actionCallBack != null) {
                actionCallBack.goSearch();
            }
            btnName = "搜索";
        }
        else if (id == R.id.iv_back) {
            actionCallBack.closePage();
            btnName = "关闭";
        }

        // Sent once for every tap that reaches onClick, after the branch has run, with the label
        // chosen above and two fixed arguments.
        EventTracker.getInstance().trackVideoPlayerSettingClick(btnName,"1","2");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering only when the flag is set pairs each registration with one unregister.
        if (receiverRegistered) {
            getContext().unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bottom area and unlocking shows it with the full title area; neither
        // passes an animation. The clock is then set on unlock.
        onVisibilityChanged(!isLocked, false, null);
        if (!isLocked) {
            systemTimeText.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean hideTitleArea, Animation anim) {
        // While the activity requests portrait, the bottom container is hidden and nothing else
        // runs, including the animation; a null activity is treated as landscape.
        Activity activity = PlayerUtils.scanForActivity(getContext());

        //竖屏也不显示
        if ((activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            bottomContainer.setVisibility(GONE);
            return;
        }

        // Showing makes this whole view visible, because the constructors left it GONE, then the
        // bottom container, and refreshes the clock text.
        if (isVisible) {
            setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            systemTimeText.setText(PlayerUtils.getCurrentSystemTime());
            // With hideTitleArea, only the title row stays, without its description, and the
            // control container is hidden. Otherwise all three are shown.
            if (hideTitleArea) {
                controlContainer.setVisibility(GONE);
                titleContainer.setVisibility(VISIBLE);
                titleDescContainer.setVisibility(GONE);
            } else {
                controlContainer.setVisibility(VISIBLE);
                titleContainer.setVisibility(VISIBLE);
                titleDescContainer.setVisibility(VISIBLE);
            }
        } else {
            // Hiding affects only the bottom container; this view and its title containers keep
            // their current visibility.
            bottomContainer.setVisibility(GONE);
        }
        // The animation is started on the bottom container whether it is being shown or hidden,
        // after its visibility is set.
        if (anim != null) {
            bottomContainer.startAnimation(anim);
        }
    }

    public void setActionCallBack(VideoActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    /**
     * Keeps the battery ImageView and updates its drawable level on each battery broadcast; it is
     * created in the constructors and registered only while the view is attached.
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        private ImageView pow;

        public BatteryReceiver(ImageView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // An intent without extras leaves the icon as it was.
            if (bundle != null) {
                int current = bundle.getInt(BatteryManager.EXTRA_LEVEL);
                int total = bundle.getInt(BatteryManager.EXTRA_SCALE);
                // Converts the raw level into a percentage of the reported scale using integer
                // division. For example, level 3 of scale 4 gives 300 / 4 = 75, and this 0–100
                // value is passed as the drawable's level.
                int percent = current * 100 / total;
                //在这直接进行界面处理
                pow.getDrawable().setLevel(percent);
            }
        }
    }
}
