/*
 * Holds typed references to the views of the portrait video control layout, so callers reach them
 * through fields instead of repeated lookups. Both inflate methods build the view tree from
 * R.layout.layout_video_portrait_control_view and hand its root to bind. bind resolves
 * thirty-three child views by id in a fixed order and passes them to the private constructor. If
 * any lookup returns null, bind stops there and throws, so every instance that exists has all of
 * its fields set and never holds a partial set of views.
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
import com.zallario.peanut.widget.TickSeekBar;
import com.zallario.ui.shape.view.ShapeTextView;

/**
 * Instances cannot change: every view field is final and assigned once, and the private
 * constructor makes bind the only way to obtain one.
 */
public final class LayoutVideoPortraitControlViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the type to FrameLayout.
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
   * Declared as a plain View, so bind accepts any kind of view that carries rl_msg_tip without a
   * narrower cast.
   */
  @NonNull
  public final View rlMsgTip;

  @NonNull
  public final RelativeLayout rlSelectDrama;

  /**
   * Its id is R.id.seekBar, in camel case unlike the other ids, which matters when searching the
   * layout for it.
   */
  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDramaCount;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final ShapeTextView tvNext;

  @NonNull
  public final TextView tvPrizeCount;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Parameters follow the field order, and bind passes them by position. Swapping two of the same
   * type, such as ivBack and ivCollect, would still compile but would cross-wire the fields.
   */
  private LayoutVideoPortraitControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivComment, @NonNull ImageView ivGoMineCenter,
      @NonNull ImageView ivGoVideoList, @NonNull ImageView ivMore, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPrize, @NonNull ImageView ivQuitApp, @NonNull ImageView ivShare,
      @NonNull LinearLayout llBottomContent, @NonNull LinearLayout llCollectContent,
      @NonNull LinearLayout llCommentContent, @NonNull LinearLayout llPrizeContent,
      @NonNull LinearLayout llRightContent, @NonNull LinearLayout llShareContent,
      @NonNull LinearLayout llTitleContainer, @NonNull LinearLayout llTitleDes,
      @NonNull LottieAnimationView lottieCollect, @NonNull LottieAnimationView lottiePrize,
      @NonNull View rlMsgTip, @NonNull RelativeLayout rlSelectDrama, @NonNull TickSeekBar seekBar,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvDramaCount, @NonNull TextView tvKeypointDes, @NonNull ShapeTextView tvNext,
      @NonNull TextView tvPrizeCount, @NonNull TextView tvShareCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDes) {
    // Only assignments happen here, with no checks; bind has already rejected every null before
    // calling.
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
    this.llPrizeContent = llPrizeContent;
    this.llRightContent = llRightContent;
    this.llShareContent = llShareContent;
    this.llTitleContainer = llTitleContainer;
    this.llTitleDes = llTitleDes;
    this.lottieCollect = lottieCollect;
    this.lottiePrize = lottiePrize;
    this.rlMsgTip = rlMsgTip;
    this.rlSelectDrama = rlSelectDrama;
    this.seekBar = seekBar;
    this.tvCollectCount = tvCollectCount;
    this.tvCommentCount = tvCommentCount;
    this.tvDramaCount = tvDramaCount;
    this.tvKeypointDes = tvKeypointDes;
    this.tvNext = tvNext;
    this.tvPrizeCount = tvPrizeCount;
    this.tvShareCount = tvShareCount;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  /**
   * Returns the root that bind received, typed as FrameLayout, where the ViewBinding interface
   * itself promises only a View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root is left
   * detached.
   */
  @NonNull
  public static LayoutVideoPortraitControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPortraitControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching happens only in the addView below, and with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_portrait_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a FrameLayout, or the cast in the
   * final return throws ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static LayoutVideoPortraitControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out past the return, so only reaching the return yields a binding.
    // Example: if bottom_container is found but iv_back is not, id holds R.id.iv_back when the
    // break fires, later lookups never run, and the message names iv_back even if iv_more is also
    // absent.
    missingId: {
      id = R.id.bottom_container;
      // findChildViewById's result is cast to the declared type at this assignment. A view of the
      // wrong type under this id, such as a LinearLayout, fails with ClassCastException here
      // instead of the missing-view exception.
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
      // Because the type is View, only the absence of this id can fail this step; its view type
      // cannot.
      View rlMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgTip == null) {
        break missingId;
      }

      id = R.id.rl_select_drama;
      RelativeLayout rlSelectDrama = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectDrama == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      id = R.id.tv_drama_count;
      TextView tvDramaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaCount == null) {
        break missingId;
      }

      id = R.id.tv_keypoint_des;
      TextView tvKeypointDes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeypointDes == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ShapeTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; every other argument is known to be
      // non-null by this point.
      return new LayoutVideoPortraitControlViewBinding((FrameLayout) rootView, bottomContainer,
          ivBack, ivCollect, ivComment, ivGoMineCenter, ivGoVideoList, ivMore, ivPlay, ivPrize,
          ivQuitApp, ivShare, llBottomContent, llCollectContent, llCommentContent, llPrizeContent,
          llRightContent, llShareContent, llTitleContainer, llTitleDes, lottieCollect, lottiePrize,
          rlMsgTip, rlSelectDrama, seekBar, tvCollectCount, tvCommentCount, tvDramaCount,
          tvKeypointDes, tvNext, tvPrizeCount, tvShareCount, tvTitle, tvTitleDes);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // com.zallario.peanut:id/iv_back when that lookup failed. A NullPointerException fits the
    // non-null contract of the fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
