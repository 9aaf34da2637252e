/*
 * Gives typed, direct access to the views of the layout_video_business_view layout, so callers
 * need no lookups of their own. A binding comes from one of two paths: inflate builds the view
 * tree from that layout and hands its root to bind, or bind is called on a root the caller already
 * has. bind looks up 31 child ids in a fixed order and builds the object only once every one is
 * found, so a binding never holds a null view. All fields are final and set once, and getRoot
 * returns the same root that was passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.imageview.RoundedImageView;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;

/**
 * The constructor is private, so bind is the only way to get an instance; both inflate overloads
 * end in bind.
 */
public final class LayoutVideoBusinessViewBinding implements ViewBinding {
  /**
   * The root RelativeLayout handed to bind; this is the view a caller adds to a hierarchy, while
   * the public fields are views below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClosePop;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivGoMineCenter;

  @NonNull
  public final ImageView ivGoVideoList;

  @NonNull
  public final ImageView ivGoVote;

  @NonNull
  public final ImageView ivPrize;

  @NonNull
  public final ImageView ivQuitApp;

  @NonNull
  public final RoundedImageView ivSeriesGroup;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayout llBottomContent;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final RelativeLayout llCommentContent;

  @NonNull
  public final LinearLayout llPrizeContent;

  @NonNull
  public final LinearLayout llRightContent;

  @NonNull
  public final LinearLayout llSeriesGroup;

  @NonNull
  public final LottieAnimationView lottieCollect;

  @NonNull
  public final LottieAnimationView lottiePrize;

  @NonNull
  public final ShapeRelativeLayout rcSeriesGroup;

  @NonNull
  public final RelativeLayout rlCommentContent;

  @NonNull
  public final RelativeLayout rlCommentPopTip;

  /**
   * Declared as a plain View, so any view class under this id is accepted, but only View methods
   * are available without a cast.
   */
  @NonNull
  public final View rlMsgTip;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentPopTip;

  @NonNull
  public final TextView tvHotTip;

  @NonNull
  public final TextView tvPrizeCount;

  @NonNull
  public final TextView tvSeriesCount;

  @NonNull
  public final TextView tvSeriesGroup;

  /**
   * Stores the views bind has already checked and does no lookup or null check itself. Many
   * parameters share a type, so swapping two ImageView or TextView arguments would still compile
   * and bind the wrong fields; keep the order matched to bind's call.
   */
  private LayoutVideoBusinessViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClosePop, @NonNull ImageView ivCollect, @NonNull ImageView ivComment,
      @NonNull ImageView ivGoMineCenter, @NonNull ImageView ivGoVideoList,
      @NonNull ImageView ivGoVote, @NonNull ImageView ivPrize, @NonNull ImageView ivQuitApp,
      @NonNull RoundedImageView ivSeriesGroup, @NonNull ImageView ivShare,
      @NonNull ImageView ivSpeed, @NonNull LinearLayout llBottomContent,
      @NonNull LinearLayout llCollectContent, @NonNull RelativeLayout llCommentContent,
      @NonNull LinearLayout llPrizeContent, @NonNull LinearLayout llRightContent,
      @NonNull LinearLayout llSeriesGroup, @NonNull LottieAnimationView lottieCollect,
      @NonNull LottieAnimationView lottiePrize, @NonNull ShapeRelativeLayout rcSeriesGroup,
      @NonNull RelativeLayout rlCommentContent, @NonNull RelativeLayout rlCommentPopTip,
      @NonNull View rlMsgTip, @NonNull TextView tvCollectCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentPopTip, @NonNull TextView tvHotTip, @NonNull TextView tvPrizeCount,
      @NonNull TextView tvSeriesCount, @NonNull TextView tvSeriesGroup) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClosePop = ivClosePop;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivGoMineCenter = ivGoMineCenter;
    this.ivGoVideoList = ivGoVideoList;
    this.ivGoVote = ivGoVote;
    this.ivPrize = ivPrize;
    this.ivQuitApp = ivQuitApp;
    this.ivSeriesGroup = ivSeriesGroup;
    this.ivShare = ivShare;
    this.ivSpeed = ivSpeed;
    this.llBottomContent = llBottomContent;
    this.llCollectContent = llCollectContent;
    this.llCommentContent = llCommentContent;
    this.llPrizeContent = llPrizeContent;
    this.llRightContent = llRightContent;
    this.llSeriesGroup = llSeriesGroup;
    this.lottieCollect = lottieCollect;
    this.lottiePrize = lottiePrize;
    this.rcSeriesGroup = rcSeriesGroup;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentPopTip = rlCommentPopTip;
    this.rlMsgTip = rlMsgTip;
    this.tvCollectCount = tvCollectCount;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentPopTip = tvCommentPopTip;
    this.tvHotTip = tvHotTip;
    this.tvPrizeCount = tvPrizeCount;
    this.tvSeriesCount = tvSeriesCount;
    this.tvSeriesGroup = tvSeriesGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build LayoutParams from, so the root's layout_
   * attributes in the XML are dropped; the caller supplies params when adding the root.
   */
  @NonNull
  public static LayoutVideoBusinessViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoBusinessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root rather
    // than parent; a non-null parent is still used to build matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.layout_video_business_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout: the cast at the end throws ClassCastException otherwise,
   * but only after all 31 lookups succeed, so a wrong root with a missing child reports the
   * missing child first.
   */
  @NonNull
  public static LayoutVideoBusinessViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so control can only leave it through a break; the code after the
    // block therefore runs only when a lookup came back null.
    missingId: {
      id = R.id.iv_arrow;
      // findChildViewById searches the children of rootView rather than rootView itself, and its
      // generic result is cast to the declared type at this assignment, so a view of another class
      // carrying this id fails with ClassCastException instead of giving null.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close_pop;
      ImageView ivClosePop = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePop == null) {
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

      id = R.id.iv_go_vote;
      ImageView ivGoVote = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVote == null) {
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

      id = R.id.iv_series_group;
      // The view under this id must be a RoundedImageView, not just any ImageView, for the cast on
      // this assignment to pass.
      RoundedImageView ivSeriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesGroup == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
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
      RelativeLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_series_group;
      LinearLayout llSeriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSeriesGroup == null) {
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

      id = R.id.rc_series_group;
      // The view under this id must be a ShapeRelativeLayout for the cast on this assignment to
      // pass.
      ShapeRelativeLayout rcSeriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcSeriesGroup == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentContent == null) {
        break missingId;
      }

      id = R.id.rl_comment_pop_tip;
      RelativeLayout rlCommentPopTip = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentPopTip == null) {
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

      id = R.id.tv_comment_pop_tip;
      TextView tvCommentPopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentPopTip == null) {
        break missingId;
      }

      id = R.id.tv_hot_tip;
      TextView tvHotTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTip == null) {
        break missingId;
      }

      id = R.id.tv_prize_count;
      TextView tvPrizeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeCount == null) {
        break missingId;
      }

      id = R.id.tv_series_count;
      TextView tvSeriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCount == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every local view is non-null.
      id = R.id.tv_series_group;
      TextView tvSeriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesGroup == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, which matches the field
      // order.
      return new LayoutVideoBusinessViewBinding((RelativeLayout) rootView, ivArrow, ivClosePop,
          ivCollect, ivComment, ivGoMineCenter, ivGoVideoList, ivGoVote, ivPrize, ivQuitApp,
          ivSeriesGroup, ivShare, ivSpeed, llBottomContent, llCollectContent, llCommentContent,
          llPrizeContent, llRightContent, llSeriesGroup, lottieCollect, lottiePrize, rcSeriesGroup,
          rlCommentContent, rlCommentPopTip, rlMsgTip, tvCollectCount, tvCommentCount,
          tvCommentPopTip, tvHotTip, tvPrizeCount, tvSeriesCount, tvSeriesGroup);
    }
    // id still holds the id of the lookup that failed. Example: if iv_share is absent, the lookups
    // through iv_series_group succeed, id is set to R.id.iv_share, findChildViewById returns null,
    // the break leaves the block, and getResourceName returns a name of the form
    // package:id/iv_share.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; with several missing, each shows up
    // on a later run after the earlier one is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
