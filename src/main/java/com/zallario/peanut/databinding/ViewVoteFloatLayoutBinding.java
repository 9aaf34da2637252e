/*
 * Binds view_vote_float_layout, whose root is a ShapeLinearLayout, to typed fields: a close image,
 * two option rows, option and content text views, two ShapeTextViews and a VoteProgressView.
 * inflate builds the tree and delegates to bind. bind finds twelve children by id in a fixed order
 * and throws with the name of the first one missing. The root itself doubles as llPkContent, so
 * that field and getRoot() return the same view.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.VoteProgressView;
import com.zallario.ui.shape.layout.ShapeLinearLayout;
import com.zallario.ui.shape.view.ShapeTextView;

public final class ViewVoteFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView. bind fills it from the cast root, not from a child lookup.
   */
  @NonNull
  public final ShapeLinearLayout llPkContent;

  @NonNull
  public final LinearLayout llPkOption;

  @NonNull
  public final LinearLayout llThreeOption;

  @NonNull
  public final TextView tvBlueOption;

  @NonNull
  public final TextView tvContent;

  /**
   * tvGoVoteTalk and tvTotalCount are ShapeTextViews, so their ids must point at that class in the
   * layout or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvGoVoteTalk;

  @NonNull
  public final TextView tvPkBlueOption;

  @NonNull
  public final TextView tvPkRedOption;

  @NonNull
  public final TextView tvRedOption;

  @NonNull
  public final ShapeTextView tvTotalCount;

  @NonNull
  public final TextView tvYellowOption;

  /**
   * Project widget found under vote_progress. A view of another class under that id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final VoteProgressView voteProgress;

  private ViewVoteFloatLayoutBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ShapeLinearLayout llPkContent, @NonNull LinearLayout llPkOption,
      @NonNull LinearLayout llThreeOption, @NonNull TextView tvBlueOption,
      @NonNull TextView tvContent, @NonNull ShapeTextView tvGoVoteTalk,
      @NonNull TextView tvPkBlueOption, @NonNull TextView tvPkRedOption,
      @NonNull TextView tvRedOption, @NonNull ShapeTextView tvTotalCount,
      @NonNull TextView tvYellowOption, @NonNull VoteProgressView voteProgress) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llPkContent = llPkContent;
    this.llPkOption = llPkOption;
    this.llThreeOption = llThreeOption;
    this.tvBlueOption = tvBlueOption;
    this.tvContent = tvContent;
    this.tvGoVoteTalk = tvGoVoteTalk;
    this.tvPkBlueOption = tvPkBlueOption;
    this.tvPkRedOption = tvPkRedOption;
    this.tvRedOption = tvRedOption;
    this.tvTotalCount = tvTotalCount;
    this.tvYellowOption = tvYellowOption;
    this.voteProgress = voteProgress;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoteFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoteFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // ShapeLinearLayout. Attachment happens through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_vote_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoteFloatLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks run from iv_close through vote_progress. Each step sets id first, so a break leaves
    // id on the first child that was not found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If iv_close was found but the root is not a
      // ShapeLinearLayout, this throws ClassCastException before any later child is checked. No id
      // is searched for llPkContent, so it can never trigger the missing-view error.
      ShapeLinearLayout llPkContent = (ShapeLinearLayout) rootView;

      id = R.id.ll_pk_option;
      LinearLayout llPkOption = ViewBindings.findChildViewById(rootView, id);
      if (llPkOption == null) {
        break missingId;
      }

      id = R.id.ll_three_option;
      LinearLayout llThreeOption = ViewBindings.findChildViewById(rootView, id);
      if (llThreeOption == null) {
        break missingId;
      }

      id = R.id.tv_blue_option;
      TextView tvBlueOption = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueOption == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_vote_talk;
      ShapeTextView tvGoVoteTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvGoVoteTalk == null) {
        break missingId;
      }

      id = R.id.tv_pk_blue_option;
      TextView tvPkBlueOption = ViewBindings.findChildViewById(rootView, id);
      if (tvPkBlueOption == null) {
        break missingId;
      }

      id = R.id.tv_pk_red_option;
      TextView tvPkRedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvPkRedOption == null) {
        break missingId;
      }

      id = R.id.tv_red_option;
      TextView tvRedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRedOption == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      ShapeTextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_yellow_option;
      TextView tvYellowOption = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowOption == null) {
        break missingId;
      }

      id = R.id.vote_progress;
      VoteProgressView voteProgress = ViewBindings.findChildViewById(rootView, id);
      if (voteProgress == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as llPkContent.
      return new ViewVoteFloatLayoutBinding((ShapeLinearLayout) rootView, ivClose, llPkContent,
          llPkOption, llThreeOption, tvBlueOption, tvContent, tvGoVoteTalk, tvPkBlueOption,
          tvPkRedOption, tvRedOption, tvTotalCount, tvYellowOption, voteProgress);
    }
    // Converts the stored id into its resource name so the exception text identifies the missing
    // child, e.g. the vote_progress entry if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
