/*
 * View binding for the pop_speed layout, holding typed references to the root RelativeLayout and
 * fifteen child views looked up by ID. inflate always inflates without attaching, adds the root to
 * the parent itself when asked, and then hands the root to bind. bind looks up each required ID in
 * a fixed order. The first one not found ends the lookup and raises a NullPointerException naming
 * that resource. ryBody is not looked up; it is the root view itself.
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
import com.zalroro.common.widget.rclay.RCRelativeLayout;

public final class PopSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollectStatus;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final RCRelativeLayout rcSpped;

  @NonNull
  public final RelativeLayout rlCTip;

  @NonNull
  public final RelativeLayout rlFather;

  @NonNull
  public final RelativeLayout rlFeed;

  @NonNull
  public final RelativeLayout rlOrg;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvCTip;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final ImageView tvDismiss;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvXj;

  private PopSpeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCollectStatus,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llFeedback,
      @NonNull RCRelativeLayout rcSpped, @NonNull RelativeLayout rlCTip,
      @NonNull RelativeLayout rlFather, @NonNull RelativeLayout rlFeed,
      @NonNull RelativeLayout rlOrg, @NonNull RecyclerView rvList, @NonNull RelativeLayout ryBody,
      @NonNull TextView tvCTip, @NonNull TextView tvCollection, @NonNull ImageView tvDismiss,
      @NonNull TextView tvFeed, @NonNull TextView tvShare, @NonNull TextView tvXj) {
    this.rootView = rootView;
    this.ivCollectStatus = ivCollectStatus;
    this.llCollect = llCollect;
    this.llFeedback = llFeedback;
    this.rcSpped = rcSpped;
    this.rlCTip = rlCTip;
    this.rlFather = rlFather;
    this.rlFeed = rlFeed;
    this.rlOrg = rlOrg;
    this.rvList = rvList;
    this.ryBody = ryBody;
    this.tvCTip = tvCTip;
    this.tvCollection = tvCollection;
    this.tvDismiss = tvDismiss;
    this.tvFeed = tvFeed;
    this.tvShare = tvShare;
    this.tvXj = tvXj;
  }

  /**
   * Returns the same object stored in ryBody.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the inflated root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.pop_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSpeedBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a failed lookup the code below the block
    // knows which view was missing.
    int id;
    // Each break leaves this labeled block and lands on the error path; only a complete set of
    // lookups reaches the return inside it.
    missingId: {
      id = R.id.iv_collect_status;
      ImageView ivCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectStatus == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.rc_spped;
      RCRelativeLayout rcSpped = ViewBindings.findChildViewById(rootView, id);
      if (rcSpped == null) {
        break missingId;
      }

      id = R.id.rl_c_tip;
      RelativeLayout rlCTip = ViewBindings.findChildViewById(rootView, id);
      if (rlCTip == null) {
        break missingId;
      }

      id = R.id.rl_father;
      RelativeLayout rlFather = ViewBindings.findChildViewById(rootView, id);
      if (rlFather == null) {
        break missingId;
      }

      id = R.id.rl_feed;
      RelativeLayout rlFeed = ViewBindings.findChildViewById(rootView, id);
      if (rlFeed == null) {
        break missingId;
      }

      id = R.id.rl_org;
      RelativeLayout rlOrg = ViewBindings.findChildViewById(rootView, id);
      if (rlOrg == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root has no ID lookup. It is cast directly, so a layout whose root is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_c_tip;
      TextView tvCTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCTip == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      ImageView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView tvFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFeed == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_xj;
      TextView tvXj = ViewBindings.findChildViewById(rootView, id);
      if (tvXj == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView is passed twice, as the root and
      // as ryBody.
      return new PopSpeedBinding((RelativeLayout) rootView, ivCollectStatus, llCollect, llFeedback,
          rcSpped, rlCTip, rlFather, rlFeed, rlOrg, rvList, ryBody, tvCTip, tvCollection, tvDismiss,
          tvFeed, tvShare, tvXj);
    }
    // getResourceName yields the full name in package:type/entry form, which the message shows in
    // place of the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
