/*
 * Binds view_vote_progress_layout, a LinearLayout root, to typed fields grouped by colour. Blue,
 * red and yellow each have a content TextView, a percent TextView and a progress ShapeTextView,
 * alongside two LinearLayout containers. inflate builds the tree and passes it to bind. bind
 * resolves all eleven children by id in a fixed order and builds the binding only when none is
 * missing; otherwise it throws naming the first absent id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeTextView;

public final class ViewVoteProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container found under ll_left_percent, separate from the root. The binding only holds the
   * reference.
   */
  @NonNull
  public final LinearLayout llLeftPercent;

  @NonNull
  public final LinearLayout llYellowContent;

  @NonNull
  public final TextView tvBlueContent;

  @NonNull
  public final TextView tvBluePercent;

  /**
   * The three progress fields are ShapeTextViews. The layout must declare that class under their
   * ids, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvBlueProgress;

  @NonNull
  public final TextView tvRedContent;

  @NonNull
  public final TextView tvRedPercent;

  @NonNull
  public final ShapeTextView tvRedProgress;

  @NonNull
  public final TextView tvYellowContent;

  @NonNull
  public final TextView tvYellowPercent;

  @NonNull
  public final ShapeTextView tvYellowProgress;

  private ViewVoteProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLeftPercent, @NonNull LinearLayout llYellowContent,
      @NonNull TextView tvBlueContent, @NonNull TextView tvBluePercent,
      @NonNull ShapeTextView tvBlueProgress, @NonNull TextView tvRedContent,
      @NonNull TextView tvRedPercent, @NonNull ShapeTextView tvRedProgress,
      @NonNull TextView tvYellowContent, @NonNull TextView tvYellowPercent,
      @NonNull ShapeTextView tvYellowProgress) {
    this.rootView = rootView;
    this.llLeftPercent = llLeftPercent;
    this.llYellowContent = llYellowContent;
    this.tvBlueContent = tvBlueContent;
    this.tvBluePercent = tvBluePercent;
    this.tvBlueProgress = tvBlueProgress;
    this.tvRedContent = tvRedContent;
    this.tvRedPercent = tvRedPercent;
    this.tvRedProgress = tvRedProgress;
    this.tvYellowContent = tvYellowContent;
    this.tvYellowPercent = tvYellowPercent;
    this.tvYellowProgress = tvYellowProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoteProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root that bind casts, not
    // parent. A non-null parent is needed only when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.view_vote_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoteProgressLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The order runs ll_left_percent, ll_yellow_content, then blue, red and yellow, each as
    // content, percent, progress. id is reassigned before every lookup so a break reports the
    // first gap.
    missingId: {
      id = R.id.ll_left_percent;
      // findChildViewById returns null when no matching view is found, which sends control to the
      // error path below.
      LinearLayout llLeftPercent = ViewBindings.findChildViewById(rootView, id);
      if (llLeftPercent == null) {
        break missingId;
      }

      id = R.id.ll_yellow_content;
      LinearLayout llYellowContent = ViewBindings.findChildViewById(rootView, id);
      if (llYellowContent == null) {
        break missingId;
      }

      id = R.id.tv_blue_content;
      TextView tvBlueContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueContent == null) {
        break missingId;
      }

      id = R.id.tv_blue_percent;
      TextView tvBluePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBluePercent == null) {
        break missingId;
      }

      id = R.id.tv_blue_progress;
      ShapeTextView tvBlueProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueProgress == null) {
        break missingId;
      }

      id = R.id.tv_red_content;
      TextView tvRedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedContent == null) {
        break missingId;
      }

      id = R.id.tv_red_percent;
      TextView tvRedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPercent == null) {
        break missingId;
      }

      id = R.id.tv_red_progress;
      ShapeTextView tvRedProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRedProgress == null) {
        break missingId;
      }

      id = R.id.tv_yellow_content;
      TextView tvYellowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowContent == null) {
        break missingId;
      }

      id = R.id.tv_yellow_percent;
      TextView tvYellowPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowPercent == null) {
        break missingId;
      }

      id = R.id.tv_yellow_progress;
      ShapeTextView tvYellowProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvYellowProgress == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a non-LinearLayout root
      // surfaces as ClassCastException rather than the missing-view message.
      return new ViewVoteProgressLayoutBinding((LinearLayout) rootView, llLeftPercent,
          llYellowContent, tvBlueContent, tvBluePercent, tvBlueProgress, tvRedContent, tvRedPercent,
          tvRedProgress, tvYellowContent, tvYellowPercent, tvYellowProgress);
    }
    // For example, if every view up to tv_red_progress is present but tv_yellow_content is absent,
    // id still holds tv_yellow_content here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
