/*
 * Draws the title bar over a video player: back button, title, intro, a timed recommendation tip,
 * system time, battery level, and a panel of summary strings for users flagged as audit users in
 * preferences. The player calls attach first, then drives visibility through onPlayerStateChanged,
 * onVisibilityChanged and onLockStateChanged. Each of these refreshes the clock when it shows the
 * bar. bindVideoInfo fills the text from a VideoSeriesInfoBean and hands off to bindTagInfo for
 * the audit panel. A BatteryReceiver is registered while the view is attached to a window and is
 * unregistered on detach, where the tip's pending hide task is also cancelled.
 */
package com.zallario.peanut.widget;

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

import com.zallario.base.utils.MainHandler;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.KeyPointBean;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.videoplayer.controller.ControlWrapper;
import com.zallario.videoplayer.controller.IControlComponent;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.PrefsUtil;

import java.util.List;

public class VideoTitleView extends FrameLayout implements IControlComponent, View.OnClickListener {
    private RelativeLayout titleContainer;
    private ImageView backButton;
    private TextView keypointDesView;
    private TextView tagDesView;
    private TextView titleDesView;
    private ControlWrapper controlWrapper;
    private TextView sysTimeView;
    /**
     * Registered and unregistered as the view attaches to and detaches from a window; it updates
     * the battery icon looked up in the constructor.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Pairs registration with unregistration, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private TextView tipPushPopView;

    /**
     * Visible only for audit users, and bindTagInfo checks this visibility before building any
     * text.
     */
    private LinearLayout auditInfoLayout;
    private TextView emotionView;
    private TextView infoView;
    private TextView paramView;
    /**
     * 视频控制器事件回调
     */
    private VideoActionCallBack actionCallBack;
    /**
     * Hides the tip; bindVideoInfo posts it with a delay, and it is removed on each rebind and on
     * detach.
     */
    private Runnable hideTipTask;

    /**
     * Inflates the title layout into this view, looks up its children and wires the back button;
     * the bar starts GONE until a state, visibility or lock change shows it.
     */
    public VideoTitleView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title_view, this, true);
        titleContainer = findViewById(R.id.title_container);
        backButton = findViewById(R.id.iv_back);
        keypointDesView = findViewById(R.id.tv_keypoint_des);
        tagDesView = findViewById(R.id.tv_tag_des);
        titleDesView = findViewById(R.id.tv_title_des);
        tipPushPopView = findViewById(R.id.tv_tip_push_pop);
        sysTimeView = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryLevel);

        auditInfoLayout = findViewById(R.id.ll_audit_info);
        emotionView = findViewById(R.id.tv_emotion);
        infoView = findViewById(R.id.tv_info);
        paramView = findViewById(R.id.tv_param);

        backButton.setOnClickListener(this);
        // In this class the audit flag is read only here, at construction, so it fixes the panel's
        // visibility for the life of the view.
        boolean isAudit = PrefsUtil.getBoolean2("is_audit_user");
        if (isAudit) {
            auditInfoLayout.setVisibility(VISIBLE);
        } else {
            auditInfoLayout.setVisibility(GONE);
        }
        // A single instance is kept so the same Runnable can be removed from MainHandler before it
        // is posted again and when the view detaches.
        hideTipTask = new Runnable() {
            @Override
            public void run() {
                tipPushPopView.setVisibility(GONE);
            }
        };
    }

    /**
     * Same setup as the one-argument constructor, in the form that layout inflation uses to pass
     * XML attributes.
     */
    public VideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title_view, this, true);
        titleContainer = findViewById(R.id.title_container);
        backButton = findViewById(R.id.iv_back);
        keypointDesView = findViewById(R.id.tv_keypoint_des);
        tagDesView = findViewById(R.id.tv_tag_des);
        titleDesView = findViewById(R.id.tv_title_des);
        tipPushPopView = findViewById(R.id.tv_tip_push_pop);
        sysTimeView = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryLevel);

        auditInfoLayout = findViewById(R.id.ll_audit_info);
        emotionView = findViewById(R.id.tv_emotion);
        infoView = findViewById(R.id.tv_info);
        paramView = findViewById(R.id.tv_param);

        backButton.setOnClickListener(this);
        boolean isAudit = PrefsUtil.getBoolean2("is_audit_user");
        if (isAudit) {
            auditInfoLayout.setVisibility(VISIBLE);
        } else {
            auditInfoLayout.setVisibility(GONE);
        }
        hideTipTask = new Runnable() {
            @Override
            public void run() {
                tipPushPopView.setVisibility(GONE);
            }
        };
    }

    /**
     * Same setup again, with a default style attribute.
     */
    public VideoTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title_view, this, true);
        titleContainer = findViewById(R.id.title_container);
        backButton = findViewById(R.id.iv_back);
        keypointDesView = findViewById(R.id.tv_keypoint_des);
        tagDesView = findViewById(R.id.tv_tag_des);
        titleDesView = findViewById(R.id.tv_title_des);
        tipPushPopView = findViewById(R.id.tv_tip_push_pop);
        sysTimeView = findViewById(R.id.sys_time);
        ImageView batteryLevel = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryLevel);

        auditInfoLayout = findViewById(R.id.ll_audit_info);
        emotionView = findViewById(R.id.tv_emotion);
        infoView = findViewById(R.id.tv_info);
        paramView = findViewById(R.id.tv_param);

        backButton.setOnClickListener(this);
        boolean isAudit = PrefsUtil.getBoolean2("is_audit_user");
        if (isAudit) {
            auditInfoLayout.setVisibility(VISIBLE);
        } else {
            auditInfoLayout.setVisibility(GONE);
        }
        hideTipTask = new Runnable() {
            @Override
            public void run() {
                tipPushPopView.setVisibility(GONE);
            }
        };
    }

    /**
     * Builds three bracketed summary strings for the audit panel: emotions, info levels and
     * parameters. Nothing happens unless rec_keypoint is present and the audit panel is visible,
     * so non-audit users skip the work. A field that TextUtils.isEmpty reports as null or empty is
     * left out.
     */
    private void bindTagInfo(VideoSeriesInfoBean videoSeriesInfoBean) {
        if (videoSeriesInfoBean.rec_keypoint != null && auditInfoLayout.getVisibility() == VISIBLE) {
            // Example: experience_type_desc "A", creating_way_desc "B", primary ["x","y"] and
            // secondary ["z"] give "[A,B,x,y][z]". The last primary entry closes the first
            // bracket, and the secondary list opens its own.
            StringBuilder liangHaoPd = new StringBuilder();
            liangHaoPd.append("[");
            if(!TextUtils.isEmpty(videoSeriesInfoBean.experience_type_desc)){
                liangHaoPd.append(videoSeriesInfoBean.experience_type_desc+",");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.creating_way_desc)){
                liangHaoPd.append(videoSeriesInfoBean.creating_way_desc+",");
            }
            List<String> primary_emotion = videoSeriesInfoBean.rec_keypoint.primary_emotion;
            if (primary_emotion != null && primary_emotion.size() > 0) {
                // Every entry but the last is followed by a comma and the last by "]", so a
                // one-item list ["x"] appends just "x]".
                for(int i=0;i<primary_emotion.size();i++){
                    String s = primary_emotion.get(i);
                    if( i<primary_emotion.size()-1){
                        liangHaoPd.append(s+",");
                    } else{
                        liangHaoPd.append(s+"]");
                    }
                }

            }
            List<String> secondary_emotion = videoSeriesInfoBean.rec_keypoint.secondary_emotion;
            if (secondary_emotion != null && secondary_emotion.size() > 0) {
                liangHaoPd.append("[");
                for(int i=0;i<secondary_emotion.size();i++){
                    String s = secondary_emotion.get(i);
                    if( i<secondary_emotion.size()-1){
                        liangHaoPd.append(s+",");
                    } else{
                        liangHaoPd.append(s+"]");
                    }
                }

            }
            emotionView.setText(liangHaoPd.toString());


            // Holds two groups, primary and then secondary, each in brackets. When present, lv3_c
            // supplies the closing bracket; otherwise a bare "]" closes the group. Example: lv1
            // "p" and lv3_c "q" with the other fields empty give "[p,q]".
            StringBuilder infoPd=new StringBuilder();
            infoPd.append("[");
            // Same object checked for null at the top of the method, so the field reads below
            // cannot hit a null keypoint.
            KeyPointBean rec_keypoint = videoSeriesInfoBean.rec_keypoint;
            if(!TextUtils.isEmpty(rec_keypoint.info_primary_lv1)){
                infoPd.append(rec_keypoint.info_primary_lv1+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_primary_lv2)){
                infoPd.append(rec_keypoint.info_primary_lv2+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_primary_lv3_a)){
                infoPd.append(rec_keypoint.info_primary_lv3_a+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_primary_lv3_b)){
                infoPd.append(rec_keypoint.info_primary_lv3_b+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_primary_lv3_c)){
                infoPd.append(rec_keypoint.info_primary_lv3_c+"]");
            } else{
                infoPd.append("]");
            }
            infoPd.append("[");
            if(!TextUtils.isEmpty(rec_keypoint.info_secondary_lv1)){
                infoPd.append(rec_keypoint.info_secondary_lv1+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_secondary_lv2)){
                infoPd.append(rec_keypoint.info_secondary_lv2+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_secondary_lv3_a)){
                infoPd.append(rec_keypoint.info_secondary_lv3_a+",");
            }
            if(!TextUtils.isEmpty(rec_keypoint.info_secondary_lv3_b)){
                infoPd.append(rec_keypoint.info_secondary_lv3_b+",");
            }

            if(!TextUtils.isEmpty(rec_keypoint.info_secondary_lv3_c)){
                infoPd.append(rec_keypoint.info_secondary_lv3_c+"]");
            } else{
                infoPd.append("]");
            }
            infoView.setText(infoPd.toString());


            // The region group and era group come first, then each non-empty field from language
            // through channel in its own brackets. Example: region "R", region_b "S", era empty,
            // era_a "E", language "L" and nothing else give "[R,S][E][L]".
            StringBuilder paramPd=new StringBuilder();
            paramPd.append("[");
            if(!TextUtils.isEmpty(videoSeriesInfoBean.region)){
                paramPd.append(videoSeriesInfoBean.region+",");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.region_a)){
                paramPd.append(videoSeriesInfoBean.region_a+",");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.region_b)){
                paramPd.append(videoSeriesInfoBean.region_b+"]");
            } else{
                paramPd.append("]");
            }
            paramPd.append("[");
            if(!TextUtils.isEmpty(videoSeriesInfoBean.era)){
                paramPd.append(videoSeriesInfoBean.era+",");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.era_a)){
                paramPd.append(videoSeriesInfoBean.era_a+"]");
            } else{
                paramPd.append("]");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.language)){
                paramPd.append("["+videoSeriesInfoBean.language+"]");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.scale_bv_time)){
                paramPd.append("["+videoSeriesInfoBean.scale_bv_time+"]");
            }

            if(!TextUtils.isEmpty(videoSeriesInfoBean.scale_vulgar_time)){
                paramPd.append("["+videoSeriesInfoBean.scale_vulgar_time+"]");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.creative_author)){
                paramPd.append("["+videoSeriesInfoBean.creative_author+"]");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.edit_author)){
                paramPd.append("["+videoSeriesInfoBean.edit_author+"]");
            }

            if(!TextUtils.isEmpty(videoSeriesInfoBean.online_time)){
                paramPd.append("["+videoSeriesInfoBean.online_time+"]");
            }
            if(!TextUtils.isEmpty(videoSeriesInfoBean.update_time)){
                paramPd.append("["+videoSeriesInfoBean.update_time+"]");
            }

            // channel is read from rec_keypoint rather than from the series bean itself.
            if(!TextUtils.isEmpty(rec_keypoint.channel)){
                paramPd.append("["+rec_keypoint.channel+"]");
            }
            paramView.setText(paramPd.toString());
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // onPlayerStateChanged reads this wrapper, so attach must run before any state change
        // reaches the branch that shows the bar.
        this.controlWrapper = controlWrapper;
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
        MarkWords.follow(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only state 11 can show the bar, and then only while the controller is showing and not
        // locked; any other state hides it. A state 11 arriving while the controller is hidden or
        // locked leaves the current visibility unchanged.
        switch (playerState) {
            case 11:
                if (controlWrapper.isShowing() && !controlWrapper.isLocked()) {
                    setVisibility(VISIBLE);
                    sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
                }
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Fills the tip, title and intro from the bean, then the audit strings; a null bean leaves
     * every view as it was.
     */
    public void bindVideoInfo(VideoSeriesInfoBean videoSeriesInfoBean) {
        if (videoSeriesInfoBean != null) {
            int recommendType = videoSeriesInfoBean.recommend_type;
            // Recommend types 1 and 33 show the tip for 10000 ms. Removing the pending hide first
            // restarts the countdown, so two binds 4 s apart keep the tip up until 10 s after the
            // second. Any other type hides the tip at once.
            if (1 == recommendType || 33 == recommendType) {
                tipPushPopView.setVisibility(View.VISIBLE);
                MainHandler.INSTANCE.remove(hideTipTask);
                MainHandler.INSTANCE.postDelay(10000L, hideTipTask);
            } else {
                tipPushPopView.setVisibility(View.GONE);
            }

            // The owner's nickname, prefixed with "@", replaces the title only when
            // show_owner_nickname is 1 and the nickname is non-empty. Otherwise title_public is
            // used, falling back to title when it is empty. Either way, emoji are rendered at 18
            // dp.
            if (videoSeriesInfoBean.show_owner_nickname == 1 && !TextUtils.isEmpty(videoSeriesInfoBean.owner_nickname)) {
                titleDesView.setText(RichTextGenerator.INSTANCE.parseEmoji("@" + videoSeriesInfoBean.owner_nickname, getContext(), CommonUtils.dpToPx(18)));
            } else {
                String content = !TextUtils.isEmpty(videoSeriesInfoBean.title_public) ? videoSeriesInfoBean.title_public : videoSeriesInfoBean.title;
                titleDesView.setText(RichTextGenerator.INSTANCE.parseEmoji(content, getContext(), CommonUtils.dpToPx(18)));
            }
            keypointDesView.setText(videoSeriesInfoBean.intro);

            bindTagInfo(videoSeriesInfoBean);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    /**
     * 当前子组件的可见性状态改变
     *
     * @param isVisible 是否可见
     * @param anim      显隐时的动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isInitial, Animation anim) {
        // Whenever the activity requests portrait, the bar is hidden regardless of isVisible. A
        // context that resolves to no activity skips this check.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setVisibility(GONE);
            return;
        }
        if (isVisible) {
            // The bar only changes, and the animation only plays, on a real GONE to VISIBLE or
            // VISIBLE to GONE transition, so a repeated call with the same visibility does
            // nothing.
            if (getVisibility() == GONE) {
                sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Registering for the sticky battery broadcast also delivers the latest battery state to
        // the receiver, so the icon is set as soon as the view is attached.
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            // Registered on getContext(); onDetachedFromWindow unregisters on the same context.
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * 锁定状态发生变化
     *
     * @param isLocked 是否锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking shows the bar without checking orientation or whether the controller is
        // showing, unlike the other two visibility paths.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    @Override
    public void onClick(View v) {
        String eventName = "";
        String func = "1";
        String action = "1";
        if (v.getId() == R.id.iv_back) {
            actionCallBack.closePage();
            eventName = "关闭";
        }
        EventTracker.getInstance().trackVideoPlayerSettingClick(eventName, func, action);
    }

    /**
     * 设置视频控制器事件回调
     */
    public void setActionCallBack(VideoActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes the registration made in onAttachedToWindow and cancels a pending tip hide, so no
        // hide runs after the view has left the window.
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
        }
        MainHandler.INSTANCE.remove(hideTipTask);
    }

    /**
     * Turns each battery broadcast into a percentage and sets it as the level of the battery
     * icon's drawable.
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        private ImageView batteryLevel;

        public BatteryReceiver(ImageView batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A broadcast without extras is ignored and leaves the icon as it was.
            if (extras == null) {
                return;
            }
            int charge = extras.getInt(BatteryManager.EXTRA_LEVEL);//当前电量
            int total = extras.getInt(BatteryManager.EXTRA_SCALE);//总电量
            // Multiplies before dividing so integer math keeps precision: level 45 on scale 50
            // gives 4500 / 50 = 90.
            int percent = charge * 100 / total;
            batteryLevel.getDrawable().setLevel(percent);
        }
    }
}
