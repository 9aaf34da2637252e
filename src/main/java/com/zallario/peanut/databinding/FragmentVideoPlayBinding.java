/*
 * Binds the fragment_video_play layout to typed references for its 37 required children. Either
 * inflate overload builds the view tree, optionally adds it to a parent, and hands the tree's root
 * to bind. bind looks up each child by id, stops at the first one absent, and passes every view it
 * found to the private constructor. Callers reach the root through getRoot and each child through
 * a public final field, so no id lookup happens after construction.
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
 * The constructor is private, so bind is the only way to get an instance. Because bind rejects any
 * missing child, every field is non-null and is set exactly once.
 */
public final class FragmentVideoPlayBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class before construction.
   * getRoot hands out this same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child found under the matching id in bind. Fields are
   * declared in the same order as the constructor parameters and the lookups.
   */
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

  @NonNull
  public final View vCloseComment;

  @NonNull
  public final VoteFloatView viewVoteFloat;

  @NonNull
  public final ViewPager2 vpList;

  /**
   * Only stores the references and checks nothing itself; it relies on bind having already
   * confirmed each view is present.
   */
  private FragmentVideoPlayBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view on every call and never inflates again.
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent LayoutParams, so LayoutInflater ignores
    // the layout_ attributes on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the inflater can build LayoutParams from
    // the parent without adding the view. With true, LayoutInflater would return the parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The view is added before bind runs, so if bind throws, the parent
    // still holds the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id still in "id".
    int id;
    // Every failed check breaks out of this labeled block to the shared exit below, and the only
    // normal way out of the block is the return.
    missingId: {
      // The order of the checks decides which id is reported when several are absent. For example,
      // if both ad_tip_container and vp_list are missing, the message names ad_tip_container only.
      id = R.id.ad_tip_container;
      // findChildViewById is generic, so if the view under this id is of another class, the
      // assignment throws ClassCastException rather than returning null.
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
      // Declared as plain View, so a view of any class under v_close_comment passes this check.
      View vCloseComment = ViewBindings.findChildViewById(rootView, id);
      if (vCloseComment == null) {
        break missingId;
      }

      id = R.id.view_vote_float;
      VoteFloatView viewVoteFloat = ViewBindings.findChildViewById(rootView, id);
      if (viewVoteFloat == null) {
        break missingId;
      }

      id = R.id.vp_list;
      // This is the 37th and last lookup; if it succeeds, every required child is present.
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast to ConstraintLayout can still
      // fail here if the root is of another class.
      return new FragmentVideoPlayBinding((ConstraintLayout) rootView, adTipContainer,
          adTipRightCircle, adTipTextView, bannerHotComment, commentContainer,
          hotCommentIndicatorView, ivCloseHotComment, ivRedPacket, ivUpglide, ivVideoLikeGuide,
          llCoinTaskContainer, llDownloadPhotoGuide, llGestureGuide, llHotComment,
          llNewUserRedPacketContent, llVideoLikeGuide, lottieUpglide, lottieVideoLikeGuide,
          lottieVideoLikeGuideTxt, minifyContainer, opAdTestEnter, portraitCommentContainer,
          refreshView, rlCoinTaskContent, rlNewUserRedPacket, rlProgressContainer, rlTipUpglide,
          tvCoinTaskStatus, tvGetcoinsToday, tvNewuserTaskStatus, tvPlayTip, tvRewardCoin,
          tvTaskPopTip, tvWithdrawMoney, vCloseComment, viewVoteFloat, vpList);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null.
    // getResourceName gives the "package:type/entry" form, such as the package followed by
    // ":id/vp_list". The local variable may share its name with the label because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of inflate, after any attach to the parent has already
    // happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
