/*
 * Portrait playback overlay for a photo-music player: it inflates a fixed layout, caches its child
 * views, and sends taps to a VideoActionCallBack. Play/pause taps are also sent to the
 * ControlDelegate given by attachDelegate. The player drives the view through the
 * ControllerComponent methods: onVisibilityChanged and onLockStateChanged decide which parts of
 * the overlay show, and onPlayStateChanged marks the play button. setVideoSeriesInfo fills the
 * title, counts and description from a series bean. updateCollectState and updatePrizeState later
 * refresh the favourite and like state, playing a Lottie animation over the matching icon. Every
 * click that reaches onClick is also reported to EventTracker.
 */
package com.zallario.peanut.widget;

import android.animation.Animator;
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
import com.zallario.peanut.R;
import com.zallario.peanut.bean.VideoInfoBean;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.peanut.music.controller.ControllerComponent;
import com.zallario.peanut.music.controller.ControlDelegate;
import com.zallario.videoplayer.util.PlayerUtils;
import com.zalroro.common.richText.RichTextGenerator;
import com.zalroro.common.util.PrefsUtil;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.CommonUtils;

import java.util.ArrayList;

/**
 * 音乐相册竖屏播放控制器
 */
public class PhotoMusicPortraitControlView extends FrameLayout implements ControllerComponent,View.OnClickListener{


    private LinearLayout titleDesLayout;
    private LinearLayout bottomContent;
    private TextView titleDes;
    /**
     * Set only by hideBottomContent and never cleared here; while true, the non-animated visible
     * path of onVisibilityChanged leaves bottomContent hidden.
     */
    private boolean bottomHidden = false;
    private ImageView collectIcon;
    private ImageView prizeIcon;
    private ImageView moreIcon;
    private LinearLayout titleContainer;
    private LinearLayout rightContent;
    private TextView commentCount;
    private TextView collectCount;
    private TextView prizeCount;
    private TextView shareCount;
    private TextView keypointDes;
    private RelativeLayout bottomContainer;
    private LinearLayout collectContent;
    private LinearLayout commentContent;
    private LinearLayout shareContent;
    private LinearLayout prizeContent;
    private ImageView mineCenterIcon;
    private LottieAnimationView collectAnim;
    private LottieAnimationView prizeAnim;

    private ImageView playIcon;

    private ImageView videoListIcon;

    private ImageView quitAppIcon;

    private ImageView backIcon;
    /**
     * Receives the actions from onClick; play, collect and mine-center taps tolerate null, but the
     * other taps call it directly, so setActionCallBack must run before those views can be
     * clicked.
     */
    private VideoActionCallBack callBack;

    /**
     * Supplied by attachDelegate; a play tap calls togglePlay on it, so it must be attached before
     * the play icon can be tapped.
     */
    public ControlDelegate controller;

    public PhotoMusicPortraitControlView(@NonNull Context context) {
        super(context);
        init();
    }

    public PhotoMusicPortraitControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoMusicPortraitControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Layout inflated by init; a different id must supply every view id that init looks up, since
     * the results are used without null checks.
     */
    public int getLayoutId() {
        return R.layout.layout_music_portrait_control_view;
    }

    private void init() {
        // The overlay starts hidden and becomes visible only when onVisibilityChanged runs with
        // visible true in portrait.
        setVisibility(View.GONE);
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        keypointDes = findViewById(R.id.tv_keypoint_des);
        titleDesLayout  = findViewById(R.id.ll_title_des);
        bottomContent = findViewById(R.id.ll_bottom_content);
        titleDes = findViewById(R.id.tv_title_des);
        collectIcon = findViewById(R.id.iv_collect);
        prizeIcon = findViewById(R.id.iv_prize);
        moreIcon = findViewById(R.id.iv_more);
        titleContainer = findViewById(R.id.ll_title_container);
        rightContent = findViewById(R.id.ll_right_content);
        commentCount = findViewById(R.id.tv_comment_count);
        collectCount = findViewById(R.id.tv_collect_count);
        prizeCount = findViewById(R.id.tv_prize_count);
        shareCount = findViewById(R.id.tv_share_count);
        bottomContainer = findViewById(R.id.bottom_container);
        collectContent = findViewById(R.id.ll_collect_content);
        commentContent = findViewById(R.id.ll_comment_content);
        shareContent = findViewById(R.id.ll_share_content);
        prizeContent = findViewById(R.id.ll_prize_content);
        mineCenterIcon = findViewById(R.id.iv_go_mine_center);
        videoListIcon = findViewById(R.id.iv_go_video_list);
        quitAppIcon = findViewById(R.id.iv_quit_app);
        backIcon= findViewById(R.id.iv_back);
        collectAnim = findViewById(R.id.lottie_collect);
        prizeAnim = findViewById(R.id.lottie_prize);
        // A stored value of 1 shows the video-list icon and hides the quit-app icon; any other
        // value does the reverse, so exactly one of the two is visible afterwards.
        if(1 == PrefsUtil.getInt2("SP_SHOW_VIDEO_SQUAR_ICON")){
            videoListIcon.setVisibility(VISIBLE);
            quitAppIcon.setVisibility(GONE);
        }else{
            quitAppIcon.setVisibility(VISIBLE);
            videoListIcon.setVisibility(GONE);
        }
        MarkWords.follow(this);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        collectContent.setOnClickListener(this);
        mineCenterIcon.setOnClickListener(this);
        videoListIcon.setOnClickListener(this);
        commentContent.setOnClickListener(this);
        shareContent.setOnClickListener(this);
        prizeContent.setOnClickListener(this);
        // Looked up apart from the other views, but it must be set before onVisibilityChanged or
        // onPlayStateChanged runs, since both use it.
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);

    }

    @Override
    public void attachDelegate(@NonNull ControlDelegate controlDelegate) {
        this.controller = controlDelegate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean anim, Animation animation) {
        // The orientation is read from the Activity found through the context; if none is found,
        // the check is skipped and the portrait layout applies. Any requested orientation other
        // than portrait, unspecified included, takes the early return, which also skips the passed
        // animation and leaves this frame's own visibility unchanged.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //如果是横屏播放，不显示竖屏相关的
            bottomContainer.setVisibility(GONE);
            return;
        }
        if (visible) {
            setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            // With anim set, only the title bar shows; the side column, play button and title
            // description are removed, and bottomContent is INVISIBLE so it keeps its space.
            if (anim) {
                rightContent.setVisibility(GONE);
                titleContainer.setVisibility(VISIBLE);
                titleDesLayout.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                bottomContent.setVisibility(INVISIBLE);
            } else {
                // Without anim the full overlay shows: side column, title, description and play
                // button.
                rightContent.setVisibility(VISIBLE);
                titleContainer.setVisibility(VISIBLE);
                titleDesLayout.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
                // 视频描述会隐藏，显示会在另外一个地方控制
                if(!bottomHidden){
                    bottomContent.setVisibility(VISIBLE);
                }
            }
        } else {
            // Hiding removes only bottomContainer; the frame itself stays VISIBLE once it has been
            // shown.
            bottomContainer.setVisibility(GONE);
        }
        MarkWords.follow(this);
        // The caller's animation runs on bottomContainer in both the show path and the hide path.
        if (animation != null) {
            bottomContainer.startAnimation(animation);
        }

    }

    public void setActionCallBack(VideoActionCallBack callBack){
        this.callBack = callBack;
    }
    @Override
    public void onPlayStateChanged(int playState) {

        // State 0 clears and 1 sets the play icon's selected state; any other value leaves it as
        // it was.
        switch (playState) {
            case 0:
                playIcon.setSelected(false);
                break;
            case 1:
                playIcon.setSelected(true);
                break;
        }
    }

    public void hideBottomContent(){
        bottomHidden = true;
        // INVISIBLE rather than GONE keeps the description's space, and the flag stops
        // onVisibilityChanged from showing it again.
        bottomContent.setVisibility(INVISIBLE);
    }

    public void setCommentCount(String count){
        commentCount.setText(count);
    }

    public void setVideoSeriesInfo(VideoSeriesInfoBean videoSeriesInfoBean){
        // A null bean changes nothing.
        if(null != videoSeriesInfoBean){
            // Title choice: with show_owner_nickname 1 and owner_nickname "abc", the text is
            // "@abc". With the flag 1 but an empty nickname, or any other flag, title_public is
            // used when non-empty, otherwise title. The chosen text goes through the emoji parser
            // at an 18dp emoji size.
            if(1 == videoSeriesInfoBean.show_owner_nickname && !TextUtils.isEmpty(videoSeriesInfoBean.owner_nickname)){
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji("@"+videoSeriesInfoBean.owner_nickname,getContext(), CommonUtils.dpToPx(18)));
            }else{
                String title = "";
                if(!TextUtils.isEmpty(videoSeriesInfoBean.title_public)){
                    title = videoSeriesInfoBean.title_public;
                }else {
                    title = videoSeriesInfoBean.title;
                }
                titleDes.setText(RichTextGenerator.INSTANCE.parseEmoji(title,getContext(), CommonUtils.dpToPx(18)));
            }
            // Favourite and like flags pick the icon only when equal to 1; any other value shows
            // the unset icon.
            if(1 == videoSeriesInfoBean.is_favorite){
                collectIcon.setImageResource(R.mipmap.icon_video_collect);
            }else {
                collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
            }

            if(1 == videoSeriesInfoBean.is_like){
                prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            }else {
                prizeIcon.setImageResource(R.mipmap.icon_video_prize);
            }
            // Only the first entry of video_info_list supplies the comment count and key-point
            // text; a null or empty list leaves both views with their previous text.
            ArrayList<VideoInfoBean> videoInfoBeans = videoSeriesInfoBean.video_info_list;
            if(null != videoInfoBeans && videoInfoBeans.size() > 0){
                VideoInfoBean videoInfoBean = videoSeriesInfoBean.video_info_list.get(0);
                commentCount.setText(""+videoInfoBean.count_comment);
                keypointDes.setText(videoInfoBean.video_desc);
            }

            collectCount.setText(videoSeriesInfoBean.count_favorite);
            prizeCount.setText(videoSeriesInfoBean.count_like);
            shareCount.setText(videoSeriesInfoBean.count_share);

        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bottom container; unlocking shows the full non-animated overlay with
        // no animation.
        onVisibilityChanged(!isLocked, false, null);
    }

    public void updateCollectState(String isCollect,String collectCountStr){
        // The icon and count are updated in every orientation.
        if("1".equals(isCollect)){
            collectIcon.setImageResource(R.mipmap.icon_video_collect);
        }else {
            collectIcon.setImageResource(R.mipmap.icon_video_uncollect);
        }
        collectCount.setText(collectCountStr);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Only an exact landscape request skips the animation here, whereas onVisibilityChanged
        // treats every non-portrait orientation as landscape.
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //如果是横屏播放，不显示竖屏相关的
            return;
        }
        // Both states show the Lottie view; only the animation file differs.
        if("1".equals(isCollect)){
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("collect.json");

        }else {
            collectAnim.setVisibility(VISIBLE);
            collectAnim.setAnimation("uncollect.json");
        }
        collectAnim.loop(false);
        collectAnim.setImageAssetsFolder("imagesuncollect/");
        collectAnim.playAnimation();
        // Listeners from an earlier call are removed before the new one is added, so repeated taps
        // do not stack callbacks on the shared view.
        collectAnim.removeAllAnimatorListeners();
        collectAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The static icon is hidden while the animation draws in its place, and it is
                // shown again when the animation ends.
                collectIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                collectAnim.setVisibility(View.GONE);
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

    public void updatePrizeState(String isLike,String prizeCountStr){
        // The count is set for both like and unlike; only a like plays the animation, and an
        // unlike just swaps the icon.
        prizeCount.setText(prizeCountStr);
        if("1".equals(isLike)){
            prizeIcon.setImageResource(R.mipmap.icon_video_prize_red);
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //如果是横屏播放，不显示竖屏相关的
                return;
            }
            prizeAnim.setVisibility(VISIBLE);
            prizeAnim.setImageAssetsFolder("imagesprize/");
            prizeAnim.setAnimation("videoprize.json");
            prizeAnim.loop(false);
            prizeAnim.playAnimation();
            prizeAnim.removeAllAnimatorListeners();
            prizeAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    prizeIcon.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    prizeAnim.setVisibility(View.INVISIBLE);
                    prizeIcon.setVisibility(VISIBLE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }else {
            prizeIcon.setImageResource(R.mipmap.icon_video_prize);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label stays empty if the clicked id matches no branch, and it is still reported.
        String operationType = "";
        if(id == R.id.iv_play){
            if (null != callBack) {
                callBack.playPauseClick();
            }
            // togglePlay runs after the callback, whether or not a callback is set.
            controller.togglePlay();
            operationType = "开始暂停";
        }
        else if(id == R.id.ll_collect_content){
            if (null != callBack){
                callBack.collect();
            }
            operationType = "收藏";
        }
        else if(id == R.id.iv_go_mine_center){
            if (null != callBack){
                callBack.openMineCenter();
            }
            operationType = "我的";
        }
        else if(id == R.id.iv_go_video_list){
            callBack.openVideoList();
            operationType = "全部视频";
        }
        else if(id == R.id.ll_comment_content){
            callBack.openPortraitComment();
            operationType = "评论";
        }else if(id == R.id.ll_share_content){
            callBack.share();
            operationType = "分享";
        }else if(id == R.id.iv_back){
            callBack.backLandscape();
            operationType = "返回";
        }else if(id == R.id.ll_prize_content){
            callBack.likeVideo();
            operationType = "点赞";
        }else if(id == R.id.iv_more){
            callBack.showPortraitMorePop();
            operationType = "竖屏更多";
        }
        // Every click is tracked with the label chosen above and two fixed arguments.
        EventTracker.getInstance().trackVideoPlayerSettingClick(operationType, "2", "2");
    }

}
