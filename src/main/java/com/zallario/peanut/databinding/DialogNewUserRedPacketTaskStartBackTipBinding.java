/*
 * Binds the views of R.layout.dialog_new_user_red_packet_task_start_back_tip, a ConstraintLayout
 * with an ImageView, a ShapeLinearLayout and two TextViews, to final fields. The two inflate
 * overloads build the tree and call bind. bind resolves each child id in order and constructs the
 * binding only when all are found. Otherwise it throws with the missing view's name, so every
 * instance it returns holds non-null views.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;

public final class DialogNewUserRedPacketTaskStartBackTipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ShapeLinearLayout llContinueWatch;

  @NonNull
  public final TextView tvTaskCountdown;

  @NonNull
  public final TextView tvTaskDes;

  /**
   * Only bind calls this constructor, and it does so after every argument has been checked for
   * null.
   */
  private DialogNewUserRedPacketTaskStartBackTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull ShapeLinearLayout llContinueWatch,
      @NonNull TextView tvTaskCountdown, @NonNull TextView tvTaskDes) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.llContinueWatch = llContinueWatch;
    this.tvTaskCountdown = tvTaskCountdown;
    this.tvTaskDes = tvTaskDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without container layout params.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskStartBackTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent together with attachToParent true fails with a NullPointerException at addView.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskStartBackTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the new root instead of parent. The manual
    // addView below attaches it when the caller asks.
    View root = inflater.inflate(R.layout.dialog_new_user_red_packet_task_start_back_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the order closeView, ll_continue_watch, tv_task_countdown, tv_task_des.
   * The first missing id ends the search.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskStartBackTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ll_continue_watch;
      ShapeLinearLayout llContinueWatch = ViewBindings.findChildViewById(rootView, id);
      if (llContinueWatch == null) {
        break missingId;
      }

      id = R.id.tv_task_countdown;
      TextView tvTaskCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCountdown == null) {
        break missingId;
      }

      id = R.id.tv_task_des;
      TextView tvTaskDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDes == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four lookups pass. A root of any other
      // type throws a ClassCastException here.
      return new DialogNewUserRedPacketTaskStartBackTipBinding((ConstraintLayout) rootView,
          closeView, llContinueWatch, tvTaskCountdown, tvTaskDes);
    }
    // Maps the failed id to a name such as package:id/tv_task_des, so the NullPointerException
    // below reports which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
