/*
 * Maps the pop_vote_list_layout tree, rooted in a LinearLayout, to 22 typed child views. These
 * cover close and emoji images, three option rows with their option and percent texts, left and
 * right list panels, second and third list containers, agree, disagree and neutral
 * CommonRefreshList lists, a topic RecyclerView, and tip and publish texts. Either inflate
 * overload passes the inflated view to bind, which resolves every child by id in a fixed order and
 * only then calls the private constructor, so a built binding holds no null field. No field
 * aliases the root; it is reachable only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeRelativeLayout;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zalroro.common.widget.CommonRefreshList;

public final class PopVoteListLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which bind enforces with its final cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShowEmoji;

  @NonNull
  public final ShapeRelativeLayout rlFirstOption;

  @NonNull
  public final ShapeRelativeLayout rlLeftList;

  @NonNull
  public final ShapeRelativeLayout rlRightList;

  @NonNull
  public final RelativeLayout rlSecondListContainer;

  @NonNull
  public final ShapeRelativeLayout rlSecondOption;

  @NonNull
  public final RelativeLayout rlThreeListContainer;

  @NonNull
  public final ShapeRelativeLayout rlThreeOption;

  /**
   * The agree, disagree and neutral lists share the CommonRefreshList type, so only their ids tell
   * them apart. Swapping two of those ids in the layout would swap these fields without any error
   * here.
   */
  @NonNull
  public final CommonRefreshList rvAgreeList;

  @NonNull
  public final CommonRefreshList rvDisagreeList;

  @NonNull
  public final CommonRefreshList rvNeutralList;

  @NonNull
  public final RecyclerView rvTopicList;

  @NonNull
  public final TextView tvFirstOption;

  @NonNull
  public final TextView tvFirstPercent;

  @NonNull
  public final ShapeTextView tvPublishTalk;

  @NonNull
  public final ShapeTextView tvSecondBottomTip;

  @NonNull
  public final TextView tvSecondOption;

  @NonNull
  public final TextView tvSecondPercent;

  @NonNull
  public final ShapeTextView tvThreeBottomTip;

  @NonNull
  public final TextView tvThreeOption;

  @NonNull
  public final TextView tvThreePercent;

  /**
   * Only bind calls this, after checking every argument, so each reference is stored as given with
   * no further checks.
   */
  private PopVoteListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivShowEmoji, @NonNull ShapeRelativeLayout rlFirstOption,
      @NonNull ShapeRelativeLayout rlLeftList, @NonNull ShapeRelativeLayout rlRightList,
      @NonNull RelativeLayout rlSecondListContainer, @NonNull ShapeRelativeLayout rlSecondOption,
      @NonNull RelativeLayout rlThreeListContainer, @NonNull ShapeRelativeLayout rlThreeOption,
      @NonNull CommonRefreshList rvAgreeList, @NonNull CommonRefreshList rvDisagreeList,
      @NonNull CommonRefreshList rvNeutralList, @NonNull RecyclerView rvTopicList,
      @NonNull TextView tvFirstOption, @NonNull TextView tvFirstPercent,
      @NonNull ShapeTextView tvPublishTalk, @NonNull ShapeTextView tvSecondBottomTip,
      @NonNull TextView tvSecondOption, @NonNull TextView tvSecondPercent,
      @NonNull ShapeTextView tvThreeBottomTip, @NonNull TextView tvThreeOption,
      @NonNull TextView tvThreePercent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShowEmoji = ivShowEmoji;
    this.rlFirstOption = rlFirstOption;
    this.rlLeftList = rlLeftList;
    this.rlRightList = rlRightList;
    this.rlSecondListContainer = rlSecondListContainer;
    this.rlSecondOption = rlSecondOption;
    this.rlThreeListContainer = rlThreeListContainer;
    this.rlThreeOption = rlThreeOption;
    this.rvAgreeList = rvAgreeList;
    this.rvDisagreeList = rvDisagreeList;
    this.rvNeutralList = rvNeutralList;
    this.rvTopicList = rvTopicList;
    this.tvFirstOption = tvFirstOption;
    this.tvFirstPercent = tvFirstPercent;
    this.tvPublishTalk = tvPublishTalk;
    this.tvSecondBottomTip = tvSecondBottomTip;
    this.tvSecondOption = tvSecondOption;
    this.tvSecondPercent = tvSecondPercent;
    this.tvThreeBottomTip = tvThreeBottomTip;
    this.tvThreeOption = tvThreeOption;
    this.tvThreePercent = tvThreePercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, and it is the only way to reach the root.
    return rootView;
  }

  @NonNull
  public static PopVoteListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVoteListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false takes layout params from parent while leaving attachment
    // to the flag below. The flag being true requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_vote_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVoteListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still set, so
    // only the first absent view is reported even when several are absent.
    missingId: {
      id = R.id.iv_close;
      // If the root is not a ViewGroup this returns null, so such a root is reported as missing
      // iv_close rather than as a wrong type.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_show_emoji;
      ImageView ivShowEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivShowEmoji == null) {
        break missingId;
      }

      id = R.id.rl_first_option;
      ShapeRelativeLayout rlFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstOption == null) {
        break missingId;
      }

      id = R.id.rl_left_list;
      ShapeRelativeLayout rlLeftList = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftList == null) {
        break missingId;
      }

      id = R.id.rl_right_list;
      ShapeRelativeLayout rlRightList = ViewBindings.findChildViewById(rootView, id);
      if (rlRightList == null) {
        break missingId;
      }

      // The second and third list containers are plain RelativeLayouts while the option rows are
      // ShapeRelativeLayouts. A layout change to either must match these declared types, or bind
      // fails with ClassCastException.
      id = R.id.rl_second_list_container;
      RelativeLayout rlSecondListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondListContainer == null) {
        break missingId;
      }

      id = R.id.rl_second_option;
      ShapeRelativeLayout rlSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondOption == null) {
        break missingId;
      }

      id = R.id.rl_three_list_container;
      RelativeLayout rlThreeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlThreeListContainer == null) {
        break missingId;
      }

      id = R.id.rl_three_option;
      ShapeRelativeLayout rlThreeOption = ViewBindings.findChildViewById(rootView, id);
      if (rlThreeOption == null) {
        break missingId;
      }

      id = R.id.rv_agree_list;
      // The generic return is checked at this assignment, so a view with this id that is not a
      // CommonRefreshList throws ClassCastException rather than the missing-view error.
      CommonRefreshList rvAgreeList = ViewBindings.findChildViewById(rootView, id);
      if (rvAgreeList == null) {
        break missingId;
      }

      id = R.id.rv_disagree_list;
      CommonRefreshList rvDisagreeList = ViewBindings.findChildViewById(rootView, id);
      if (rvDisagreeList == null) {
        break missingId;
      }

      id = R.id.rv_neutral_list;
      CommonRefreshList rvNeutralList = ViewBindings.findChildViewById(rootView, id);
      if (rvNeutralList == null) {
        break missingId;
      }

      id = R.id.rv_topic_list;
      RecyclerView rvTopicList = ViewBindings.findChildViewById(rootView, id);
      if (rvTopicList == null) {
        break missingId;
      }

      id = R.id.tv_first_option;
      TextView tvFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstOption == null) {
        break missingId;
      }

      id = R.id.tv_first_percent;
      TextView tvFirstPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPercent == null) {
        break missingId;
      }

      id = R.id.tv_publish_talk;
      // Three of the texts use ShapeTextView, and the same type rule applies: a layout that
      // changes one to a plain TextView fails here at bind time.
      ShapeTextView tvPublishTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTalk == null) {
        break missingId;
      }

      id = R.id.tv_second_bottom_tip;
      ShapeTextView tvSecondBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_second_option;
      TextView tvSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOption == null) {
        break missingId;
      }

      id = R.id.tv_second_percent;
      TextView tvSecondPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPercent == null) {
        break missingId;
      }

      id = R.id.tv_three_bottom_tip;
      ShapeTextView tvThreeBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_three_option;
      TextView tvThreeOption = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeOption == null) {
        break missingId;
      }

      id = R.id.tv_three_percent;
      TextView tvThreePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvThreePercent == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all 22 lookups pass. A root of another ViewGroup
      // type then fails with ClassCastException instead of a missing-view message.
      return new PopVoteListLayoutBinding((LinearLayout) rootView, ivClose, ivShowEmoji,
          rlFirstOption, rlLeftList, rlRightList, rlSecondListContainer, rlSecondOption,
          rlThreeListContainer, rlThreeOption, rvAgreeList, rvDisagreeList, rvNeutralList,
          rvTopicList, tvFirstOption, tvFirstPercent, tvPublishTalk, tvSecondBottomTip,
          tvSecondOption, tvSecondPercent, tvThreeBottomTip, tvThreeOption, tvThreePercent);
    }
    // getResourceName turns the int id into the full package:type/entry name, for example ending
    // in id/tv_three_percent when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
