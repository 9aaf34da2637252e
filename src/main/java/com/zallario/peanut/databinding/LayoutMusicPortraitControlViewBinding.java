/*
 * Binds the music portrait control layout to typed fields so callers reach its buttons, counters
 * and animations without their own lookups. Both inflate overloads inflate the layout and hand its
 * root to bind, which searches the root for each child by ID in a fixed order and passes them all
 * to the private constructor. Every field is final and set once there. All children except the
 * pick-drama container are required: the first one not found ends binding with a
 * NullPointerException naming its ID, and no instance is returned.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;

public final class LayoutMusicPortraitControlViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the inflated root cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivGoMineCenter;

  @NonNull
  public final ImageView ivGoVideoList;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPrize;

  @NonNull
  public final ImageView ivQuitApp;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBottomContent;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llCommentContent;

  /**
   * The only nullable view: bind accepts a layout without this ID, so callers must null-check it
   * before use.
   */
  @Nullable
  public final LinearLayout llPickDrama;

  @NonNull
  public final LinearLayout llPrizeContent;

  @NonNull
  public final LinearLayout llRightContent;

  @NonNull
  public final LinearLayout llShareContent;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleDes;

  @NonNull
  public final LottieAnimationView lottieCollect;

  @NonNull
  public final LottieAnimationView lottiePrize;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View rlMsgTip;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final TextView tvPrizeCount;

  @NonNull
  public final TextView tvShareCount;

  /**
   * Typed as ShapeLinearLayout rather than TextView; a view of another class under this ID makes
   * bind fail with a ClassCastException at its lookup.
   */
  @NonNull
  public final ShapeLinearLayout tvTagDes;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private, so instances come only from bind, and only after every required lookup has returned a
   * view; that is why every field but llPickDrama can carry NonNull.
   */
  private LayoutMusicPortraitControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivComment,
      @NonNull ImageView ivGoMineCenter, @NonNull ImageView ivGoVideoList,
      @NonNull ImageView ivMore, @NonNull ImageView ivPlay, @NonNull ImageView ivPrize,
      @NonNull ImageView ivQuitApp, @NonNull ImageView ivShare,
      @NonNull LinearLayout llBottomContent, @NonNull LinearLayout llCollectContent,
      @NonNull LinearLayout llCommentContent, @Nullable LinearLayout llPickDrama,
      @NonNull LinearLayout llPrizeContent, @NonNull LinearLayout llRightContent,
      @NonNull LinearLayout llShareContent, @NonNull LinearLayout llTitleContainer,
      @NonNull LinearLayout llTitleDes, @NonNull LottieAnimationView lottieCollect,
      @NonNull LottieAnimationView lottiePrize, @NonNull View rlMsgTip,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvKeypointDes, @NonNull TextView tvPrizeCount,
      @NonNull TextView tvShareCount, @NonNull ShapeLinearLayout tvTagDes,
      @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivGoMineCenter = ivGoMineCenter;
    this.ivGoVideoList = ivGoVideoList;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivPrize = ivPrize;
    this.ivQuitApp = ivQuitApp;
    this.ivShare = ivShare;
    this.llBottomContent = llBottomContent;
    this.llCollectContent = llCollectContent;
    this.llCommentContent = llCommentContent;
    this.llPickDrama = llPickDrama;
    this.llPrizeContent = llPrizeContent;
    this.llRightContent = llRightContent;
    this.llShareContent = llShareContent;
    this.llTitleContainer = llTitleContainer;
    this.llTitleDes = llTitleDes;
    this.lottieCollect = lottieCollect;
    this.lottiePrize = lottiePrize;
    this.rlMsgTip = rlMsgTip;
    this.tvCollectCount = tvCollectCount;
    this.tvCommentCount = tvCommentCount;
    this.tvKeypointDes = tvKeypointDes;
    this.tvPrizeCount = tvPrizeCount;
    this.tvShareCount = tvShareCount;
    this.tvTagDes = tvTagDes;
    this.tvTitleDes = tvTitleDes;
  }

  /**
   * Returns the same FrameLayout on every call; this is the view a caller adds to a hierarchy or
   * sets as content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is not attached; the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static LayoutMusicPortraitControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that fit that parent; the
   * inflater is always told not to attach, and adding is done here instead. If attachToParent is
   * true while parent is null, addView throws a NullPointerException before any binding happens.
   */
  @NonNull
  public static LayoutMusicPortraitControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_music_portrait_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds after any attach, so a failed lookup still leaves the root added to the parent.
    return bind(root);
  }

  /**
   * Each step first stores the ID in id and then looks it up under rootView, so when a lookup
   * returns null, id still holds the view that was not found. The search stops at the first
   * absence: if iv_back and iv_more are both absent, only iv_back is reported.
   */
  @NonNull
  public static LayoutMusicPortraitControlViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return inside this block to the throw below it, which
    // reads the ID left in id.
    missingId: {
      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_go_mine_center;
      ImageView ivGoMineCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivGoMineCenter == null) {
        break missingId;
      }

      id = R.id.iv_go_video_list;
      ImageView ivGoVideoList = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVideoList == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_prize;
      ImageView ivPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivPrize == null) {
        break missingId;
      }

      id = R.id.iv_quit_app;
      ImageView ivQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitApp == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_bottom_content;
      LinearLayout llBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_collect_content;
      LinearLayout llCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_comment_content;
      LinearLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContent == null) {
        break missingId;
      }

      // Looked up without assigning id or checking for null, so a layout lacking this view still
      // binds and the field is null, and a failure reported below never names this ID.
      LinearLayout llPickDrama = ViewBindings.findChildViewById(rootView, R.id.ll_pick_drama);

      id = R.id.ll_prize_content;
      LinearLayout llPrizeContent = ViewBindings.findChildViewById(rootView, id);
      if (llPrizeContent == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
        break missingId;
      }

      id = R.id.ll_share_content;
      LinearLayout llShareContent = ViewBindings.findChildViewById(rootView, id);
      if (llShareContent == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_des;
      LinearLayout llTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDes == null) {
        break missingId;
      }

      id = R.id.lottie_collect;
      LottieAnimationView lottieCollect = ViewBindings.findChildViewById(rootView, id);
      if (lottieCollect == null) {
        break missingId;
      }

      id = R.id.lottie_prize;
      LottieAnimationView lottiePrize = ViewBindings.findChildViewById(rootView, id);
      if (lottiePrize == null) {
        break missingId;
      }

      id = R.id.rl_msg_tip;
      View rlMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_keypoint_des;
      TextView tvKeypointDes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeypointDes == null) {
        break missingId;
      }

      id = R.id.tv_prize_count;
      TextView tvPrizeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeCount == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      ShapeLinearLayout tvTagDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a FrameLayout throws a
      // ClassCastException here instead of the missing-view error.
      return new LayoutMusicPortraitControlViewBinding((FrameLayout) rootView, bottomContainer,
          ivBack, ivCollect, ivComment, ivGoMineCenter, ivGoVideoList, ivMore, ivPlay, ivPrize,
          ivQuitApp, ivShare, llBottomContent, llCollectContent, llCommentContent, llPickDrama,
          llPrizeContent, llRightContent, llShareContent, llTitleContainer, llTitleDes,
          lottieCollect, lottiePrize, rlMsgTip, tvCollectCount, tvCommentCount, tvKeypointDes,
          tvPrizeCount, tvShareCount, tvTagDes, tvTitleDes);
    }
    // getResourceName turns the stored ID into its package:type/entry form, e.g. an ID ending in
    // id/tv_share_count, which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
