/*
 * Holds typed references to the twenty-one child views of the inflated
 * layout_all_drama_play_control_view hierarchy, whose root is a FrameLayout. Both inflate methods
 * inflate that layout resource and pass the root to bind. bind looks up every child before the
 * constructor runs, so an instance exists only when all of them were found. Otherwise it throws a
 * NullPointerException naming the missing id. The references are set once at construction and
 * never reassigned.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class LayoutAllDramaPlayControlViewBinding implements ViewBinding {
  /**
   * Root of the hierarchy, kept private and exposed only through getRoot, which returns it typed
   * as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final Button btnExpend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llRightContent;

  @NonNull
  public final LinearLayout llSpeedContent;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleDes;

  @NonNull
  public final LottieAnimationView lottieCollect;

  @NonNull
  public final RelativeLayout rlSelectDrama;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvDramaCount;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final ShapeTextView tvNext;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private, so bind is the only way an instance is created, and bind has already checked every
   * argument for null.
   */
  private LayoutAllDramaPlayControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull Button btnExpend, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivPlay, @NonNull ImageView ivSpeed,
      @NonNull LinearLayout llCollectContent, @NonNull LinearLayout llRightContent,
      @NonNull LinearLayout llSpeedContent, @NonNull LinearLayout llTitleContainer,
      @NonNull LinearLayout llTitleDes, @NonNull LottieAnimationView lottieCollect,
      @NonNull RelativeLayout rlSelectDrama, @NonNull TickSeekBar seekBar,
      @NonNull TextView tvCollectCount, @NonNull TextView tvDramaCount,
      @NonNull TextView tvKeypointDes, @NonNull ShapeTextView tvNext, @NonNull TextView tvSpeed,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnExpend = btnExpend;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivPlay = ivPlay;
    this.ivSpeed = ivSpeed;
    this.llCollectContent = llCollectContent;
    this.llRightContent = llRightContent;
    this.llSpeedContent = llSpeedContent;
    this.llTitleContainer = llTitleContainer;
    this.llTitleDes = llTitleDes;
    this.lottieCollect = lottieCollect;
    this.rlSelectDrama = rlSelectDrama;
    this.seekBar = seekBar;
    this.tvCollectCount = tvCollectCount;
    this.tvDramaCount = tvDramaCount;
    this.tvKeypointDes = tvKeypointDes;
    this.tvNext = tvNext;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  /**
   * Covariant override of ViewBinding.getRoot: it returns the same FrameLayout that bind cast the
   * root to, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout parameters are
   * not resolved against any container, and the view stays detached.
   */
  @NonNull
  public static LayoutAllDramaPlayControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllDramaPlayControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters. This
    // keeps the returned view the inflated root itself rather than parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_all_drama_play_control_view, parent, false);
    // A true attachToParent requires a non-null parent; with null, parent.addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after the optional attach, so a missing child throws only after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Casts rootView to FrameLayout only after all ids are found, so a rootView of another class
   * fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LayoutAllDramaPlayControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If iv_back and tv_title were both
      // absent, the block exits at iv_back and the message names only that one.
      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_expend;
      Button btnExpend = ViewBindings.findChildViewById(rootView, id);
      if (btnExpend == null) {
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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ll_collect_content;
      LinearLayout llCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
        break missingId;
      }

      id = R.id.ll_speed_content;
      LinearLayout llSpeedContent = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedContent == null) {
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

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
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

      // Arguments must follow the constructor's declared order. With six TextView parameters,
      // swapping two of them would still compile but would bind the wrong views.
      return new LayoutAllDramaPlayControlViewBinding((FrameLayout) rootView, bottomContainer,
          btnExpend, ivBack, ivCollect, ivPlay, ivSpeed, llCollectContent, llRightContent,
          llSpeedContent, llTitleContainer, llTitleDes, lottieCollect, rlSelectDrama, seekBar,
          tvCollectCount, tvDramaCount, tvKeypointDes, tvNext, tvSpeed, tvTitle, tvTitleDes);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // so the text ends in something like id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a partly filled instance can never exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
