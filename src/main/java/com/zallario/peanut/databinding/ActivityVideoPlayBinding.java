/*
 * Gives callers typed references to the views of the activity_video_play layout so that they need
 * no ID lookups of their own. Either inflate overload inflates the layout and passes the root to
 * bind. bind finds all thirty-seven child views by ID, in the same order as the fields, and hands
 * them with the root to the private constructor. Each field is final and set once there, so a
 * binding keeps the same view references for its whole life, though the views themselves stay
 * mutable. If a required view is absent, bind throws rather than return a partly filled binding,
 * and the message names the first missing ID.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.peanut.widget.VoteFloatView;
import com.zallario.ui.bannerview.BannerViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.indicator.IndicatorView;

/**
 * Only bind constructs instances, so no field can be null unless a caller passes null where the
 * annotations forbid it.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that type; callers reach
   * it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adTipContainer;

  @NonNull
  public final ImageView adTipRightCircle;

  @NonNull
  public final TextView adTipTextView;

  @NonNull
  public final BannerViewPager bannerHotComment;

  @NonNull
  public final ConstraintLayout commentContainer;

  @NonNull
  public final IndicatorView hotCommentIndicatorView;

  @NonNull
  public final ImageView ivCloseHotComment;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final ImageView ivUpglide;

  @NonNull
  public final ImageView ivVideoLikeGuide;

  @NonNull
  public final LinearLayout llCoinTaskContainer;

  @NonNull
  public final LinearLayout llDownloadPhotoGuide;

  @NonNull
  public final RelativeLayout llGestureGuide;

  @NonNull
  public final RelativeLayout llHotComment;

  @NonNull
  public final LinearLayout llNewUserRedPacketContent;

  @NonNull
  public final LinearLayout llVideoLikeGuide;

  @NonNull
  public final LottieAnimationView lottieUpglide;

  @NonNull
  public final LottieAnimationView lottieVideoLikeGuide;

  @NonNull
  public final TextView lottieVideoLikeGuideTxt;

  @NonNull
  public final ConstraintLayout minifyContainer;

  @NonNull
  public final TextView opAdTestEnter;

  @NonNull
  public final ConstraintLayout portraitCommentContainer;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout rlCoinTaskContent;

  @NonNull
  public final RelativeLayout rlNewUserRedPacket;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final RelativeLayout rlTipUpglide;

  @NonNull
  public final TextView tvCoinTaskStatus;

  @NonNull
  public final TextView tvGetcoinsToday;

  @NonNull
  public final TextView tvNewuserTaskStatus;

  @NonNull
  public final TextView tvPlayTip;

  @NonNull
  public final TextView tvRewardCoin;

  @NonNull
  public final TextView tvTaskPopTip;

  @NonNull
  public final TextView tvWithdrawMoney;

  /**
   * Declared as a plain View, so bind's lookup for it accepts any view class that carries this ID.
   */
  @NonNull
  public final View vCloseComment;

  @NonNull
  public final VoteFloatView viewVoteFloat;

  @NonNull
  public final ViewPager2 vpList;

  /**
   * Stores the references and nothing else; lookup and validation happen in bind before this runs.
   */
  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adTipContainer, @NonNull ImageView adTipRightCircle,
      @NonNull TextView adTipTextView, @NonNull BannerViewPager bannerHotComment,
      @NonNull ConstraintLayout commentContainer, @NonNull IndicatorView hotCommentIndicatorView,
      @NonNull ImageView ivCloseHotComment, @NonNull ImageView ivRedPacket,
      @NonNull ImageView ivUpglide, @NonNull ImageView ivVideoLikeGuide,
      @NonNull LinearLayout llCoinTaskContainer, @NonNull LinearLayout llDownloadPhotoGuide,
      @NonNull RelativeLayout llGestureGuide, @NonNull RelativeLayout llHotComment,
      @NonNull LinearLayout llNewUserRedPacketContent, @NonNull LinearLayout llVideoLikeGuide,
      @NonNull LottieAnimationView lottieUpglide, @NonNull LottieAnimationView lottieVideoLikeGuide,
      @NonNull TextView lottieVideoLikeGuideTxt, @NonNull ConstraintLayout minifyContainer,
      @NonNull TextView opAdTestEnter, @NonNull ConstraintLayout portraitCommentContainer,
      @NonNull SmartRefreshLayout refreshView, @NonNull RelativeLayout rlCoinTaskContent,
      @NonNull RelativeLayout rlNewUserRedPacket, @NonNull RelativeLayout rlProgressContainer,
      @NonNull RelativeLayout rlTipUpglide, @NonNull TextView tvCoinTaskStatus,
      @NonNull TextView tvGetcoinsToday, @NonNull TextView tvNewuserTaskStatus,
      @NonNull TextView tvPlayTip, @NonNull TextView tvRewardCoin, @NonNull TextView tvTaskPopTip,
      @NonNull TextView tvWithdrawMoney, @NonNull View vCloseComment,
      @NonNull VoteFloatView viewVoteFloat, @NonNull ViewPager2 vpList) {
    // A plain field copy with no checks, so the root passed here must already be the view that
    // bind searched.
    this.rootView = rootView;
    this.adTipContainer = adTipContainer;
    this.adTipRightCircle = adTipRightCircle;
    this.adTipTextView = adTipTextView;
    this.bannerHotComment = bannerHotComment;
    this.commentContainer = commentContainer;
    this.hotCommentIndicatorView = hotCommentIndicatorView;
    this.ivCloseHotComment = ivCloseHotComment;
    this.ivRedPacket = ivRedPacket;
    this.ivUpglide = ivUpglide;
    this.ivVideoLikeGuide = ivVideoLikeGuide;
    this.llCoinTaskContainer = llCoinTaskContainer;
    this.llDownloadPhotoGuide = llDownloadPhotoGuide;
    this.llGestureGuide = llGestureGuide;
    this.llHotComment = llHotComment;
    this.llNewUserRedPacketContent = llNewUserRedPacketContent;
    this.llVideoLikeGuide = llVideoLikeGuide;
    this.lottieUpglide = lottieUpglide;
    this.lottieVideoLikeGuide = lottieVideoLikeGuide;
    this.lottieVideoLikeGuideTxt = lottieVideoLikeGuideTxt;
    this.minifyContainer = minifyContainer;
    this.opAdTestEnter = opAdTestEnter;
    this.portraitCommentContainer = portraitCommentContainer;
    this.refreshView = refreshView;
    this.rlCoinTaskContent = rlCoinTaskContent;
    this.rlNewUserRedPacket = rlNewUserRedPacket;
    this.rlProgressContainer = rlProgressContainer;
    this.rlTipUpglide = rlTipUpglide;
    this.tvCoinTaskStatus = tvCoinTaskStatus;
    this.tvGetcoinsToday = tvGetcoinsToday;
    this.tvNewuserTaskStatus = tvNewuserTaskStatus;
    this.tvPlayTip = tvPlayTip;
    this.tvRewardCoin = tvRewardCoin;
    this.tvTaskPopTip = tvTaskPopTip;
    this.tvWithdrawMoney = tvWithdrawMoney;
    this.vCloseComment = vCloseComment;
    this.viewVoteFloat = viewVoteFloat;
    this.vpList = vpList;
  }

  /**
   * Returns the same root object on every call, which the caller sets as the activity content or
   * adds to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root then gets no layout params from a container,
   * and the caller must attach it, for example with setContentView.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The only path that reads the layout resource; bind can also be called directly on a view tree
   * inflated elsewhere.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only uses parent to build layout params for
    // the root and does not add it. Attaching is done separately below so that bind always
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // Passing true with a null parent ends in a NullPointerException on addView, despite the
    // Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so an attached but incomplete layout has already been added to
    // the parent when bind throws.
    return bind(root);
  }

  /**
   * Searches the views under rootView for each required ID and throws if one is missing. rootView
   * must be a ConstraintLayout, or the cast in the final construction step throws
   * ClassCastException, but only after all thirty-seven lookups succeed.
   */
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID left in "id" for the error message.
    int id;
    // A labelled block stands in for a goto: each failed lookup breaks to the code after the
    // block, and only a full success returns from inside it.
    missingId: {
      // id is set before every lookup, so on a break it always holds the ID that failed, which
      // keeps the error message accurate.
      id = R.id.ad_tip_container;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment; a
      // view of another class with this ID throws ClassCastException here rather than breaking
      // out.
      LinearLayout adTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (adTipContainer == null) {
        break missingId;
      }

      id = R.id.ad_tip_right_circle;
      ImageView adTipRightCircle = ViewBindings.findChildViewById(rootView, id);
      if (adTipRightCircle == null) {
        break missingId;
      }

      id = R.id.ad_tip_text_view;
      TextView adTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTipTextView == null) {
        break missingId;
      }

      // Third-party view classes are looked up like platform ones, so the layout must declare this
      // exact class or a subclass of it under this ID.
      id = R.id.banner_hot_comment;
      BannerViewPager bannerHotComment = ViewBindings.findChildViewById(rootView, id);
      if (bannerHotComment == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      ConstraintLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.hot_comment_indicator_view;
      IndicatorView hotCommentIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentIndicatorView == null) {
        break missingId;
      }

      id = R.id.iv_close_hot_comment;
      ImageView ivCloseHotComment = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHotComment == null) {
        break missingId;
      }

      id = R.id.iv_red_packet;
      ImageView ivRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacket == null) {
        break missingId;
      }

      id = R.id.iv_upglide;
      ImageView ivUpglide = ViewBindings.findChildViewById(rootView, id);
      if (ivUpglide == null) {
        break missingId;
      }

      id = R.id.iv_video_like_guide;
      ImageView ivVideoLikeGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLikeGuide == null) {
        break missingId;
      }

      id = R.id.ll_coin_task_container;
      LinearLayout llCoinTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCoinTaskContainer == null) {
        break missingId;
      }

      id = R.id.ll_download_photo_guide;
      LinearLayout llDownloadPhotoGuide = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadPhotoGuide == null) {
        break missingId;
      }

      // The lookup type comes from the view class in the layout, not from the field name, so this
      // field is a RelativeLayout.
      id = R.id.ll_gesture_guide;
      RelativeLayout llGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGestureGuide == null) {
        break missingId;
      }

      id = R.id.ll_hot_comment;
      RelativeLayout llHotComment = ViewBindings.findChildViewById(rootView, id);
      if (llHotComment == null) {
        break missingId;
      }

      id = R.id.ll_new_user_red_packet_content;
      LinearLayout llNewUserRedPacketContent = ViewBindings.findChildViewById(rootView, id);
      if (llNewUserRedPacketContent == null) {
        break missingId;
      }

      id = R.id.ll_video_like_guide;
      LinearLayout llVideoLikeGuide = ViewBindings.findChildViewById(rootView, id);
      if (llVideoLikeGuide == null) {
        break missingId;
      }

      id = R.id.lottie_upglide;
      LottieAnimationView lottieUpglide = ViewBindings.findChildViewById(rootView, id);
      if (lottieUpglide == null) {
        break missingId;
      }

      id = R.id.lottie_video_like_guide;
      LottieAnimationView lottieVideoLikeGuide = ViewBindings.findChildViewById(rootView, id);
      if (lottieVideoLikeGuide == null) {
        break missingId;
      }

      id = R.id.lottie_video_like_guide_txt;
      TextView lottieVideoLikeGuideTxt = ViewBindings.findChildViewById(rootView, id);
      if (lottieVideoLikeGuideTxt == null) {
        break missingId;
      }

      // IDs written in camelCase, like this one, resolve the same way as the snake_case ones; only
      // the declared name in the layout matters.
      id = R.id.minifyContainer;
      ConstraintLayout minifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (minifyContainer == null) {
        break missingId;
      }

      id = R.id.opAdTestEnter;
      TextView opAdTestEnter = ViewBindings.findChildViewById(rootView, id);
      if (opAdTestEnter == null) {
        break missingId;
      }

      id = R.id.portraitCommentContainer;
      ConstraintLayout portraitCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (portraitCommentContainer == null) {
        break missingId;
      }

      // A missing view late in the list still costs all the earlier lookups, because checks stop
      // only at the first null.
      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rl_coin_task_content;
      RelativeLayout rlCoinTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCoinTaskContent == null) {
        break missingId;
      }

      id = R.id.rl_new_user_red_packet;
      RelativeLayout rlNewUserRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (rlNewUserRedPacket == null) {
        break missingId;
      }

      id = R.id.rl_progress_container;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = R.id.rl_tip_upglide;
      RelativeLayout rlTipUpglide = ViewBindings.findChildViewById(rootView, id);
      if (rlTipUpglide == null) {
        break missingId;
      }

      id = R.id.tv_coin_task_status;
      TextView tvCoinTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_getcoins_today;
      TextView tvGetcoinsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvGetcoinsToday == null) {
        break missingId;
      }

      id = R.id.tv_newuser_task_status;
      TextView tvNewuserTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNewuserTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_play_tip;
      TextView tvPlayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTip == null) {
        break missingId;
      }

      id = R.id.tv_reward_coin;
      TextView tvRewardCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCoin == null) {
        break missingId;
      }

      id = R.id.tv_task_pop_tip;
      TextView tvTaskPopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPopTip == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_money;
      TextView tvWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.v_close_comment;
      View vCloseComment = ViewBindings.findChildViewById(rootView, id);
      if (vCloseComment == null) {
        break missingId;
      }

      id = R.id.view_vote_float;
      VoteFloatView viewVoteFloat = ViewBindings.findChildViewById(rootView, id);
      if (viewVoteFloat == null) {
        break missingId;
      }

      // The last check; reaching past it means all thirty-seven views were found.
      id = R.id.vp_list;
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, since several
      // neighbouring parameters share a type and a swap would still compile.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, adTipContainer,
          adTipRightCircle, adTipTextView, bannerHotComment, commentContainer,
          hotCommentIndicatorView, ivCloseHotComment, ivRedPacket, ivUpglide, ivVideoLikeGuide,
          llCoinTaskContainer, llDownloadPhotoGuide, llGestureGuide, llHotComment,
          llNewUserRedPacketContent, llVideoLikeGuide, lottieUpglide, lottieVideoLikeGuide,
          lottieVideoLikeGuideTxt, minifyContainer, opAdTestEnter, portraitCommentContainer,
          refreshView, rlCoinTaskContent, rlNewUserRedPacket, rlProgressContainer, rlTipUpglide,
          tvCoinTaskStatus, tvGetcoinsToday, tvNewuserTaskStatus, tvPlayTip, tvRewardCoin,
          tvTaskPopTip, tvWithdrawMoney, vCloseComment, viewVoteFloat, vpList);
    }
    // Reached only through a break, so id holds a real ID that was not found under the root.
    // getResourceName turns it into a readable name such as package:id/entry, and it throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException keeps the failure unchecked, so callers of bind and inflate need no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
