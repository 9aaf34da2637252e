/*
 * Binds the views of R.layout.dialog_new_user_red_packet_task_back_tip, a ConstraintLayout with an
 * ImageView, a ShapeLinearLayout and two TextViews, to final fields. The inflate overloads create
 * the tree and pass it to bind. bind finds all four child views by id in order before it calls the
 * private constructor. If one is absent, bind throws with that view's resource name, so returned
 * bindings have no null fields.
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

public final class DialogNewUserRedPacketTaskBackTipBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given to a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ShapeLinearLayout llContinueWatch;

  @NonNull
  public final TextView tvTaskMoney;

  @NonNull
  public final TextView tvTaskTime;

  /**
   * The constructor is private so that only bind creates instances, after every view has been
   * checked.
   */
  private DialogNewUserRedPacketTaskBackTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull ShapeLinearLayout llContinueWatch,
      @NonNull TextView tvTaskMoney, @NonNull TextView tvTaskTime) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.llContinueWatch = llContinueWatch;
    this.tvTaskMoney = tvTaskMoney;
    this.tvTaskTime = tvTaskTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and gets no container layout params.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskBackTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskBackTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the new root, not parent. Attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.dialog_new_user_red_packet_task_back_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order closeView, ll_continue_watch, tv_task_money, tv_task_time, and
   * the first null result stops them.
   */
  @NonNull
  public static DialogNewUserRedPacketTaskBackTipBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_task_money;
      TextView tvTaskMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMoney == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups succeed. A root of
      // another type therefore throws a ClassCastException at this point.
      return new DialogNewUserRedPacketTaskBackTipBinding((ConstraintLayout) rootView, closeView,
          llContinueWatch, tvTaskMoney, tvTaskTime);
    }
    // Gives the failed id as a resource name, such as package:id/tv_task_time, so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
