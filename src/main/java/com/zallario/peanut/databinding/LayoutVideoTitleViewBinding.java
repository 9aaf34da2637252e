/*
 * Binds the video title layout, whose root is a RelativeLayout, to typed fields for its back
 * button, battery and network icons, system time and several text lines. inflate builds the tree
 * from R.layout.layout_video_title_view and hands the root to bind. bind looks up twelve children
 * by id in a fixed order and throws on the first one that is absent. titleContainer is the
 * exception: it is not looked up, because bind reuses the root itself, so it is always the same
 * object that getRoot returns.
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

import com.zallario.peanut.R;

public final class LayoutVideoTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivNetType;

  @NonNull
  public final LinearLayout llAuditInfo;

  @NonNull
  public final TextView sysTime;

  /**
   * The same object as rootView, made public so callers can reach the root under this name as well
   * as through getRoot.
   */
  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView tvEmotion;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final TextView tvParam;

  @NonNull
  public final TextView tvTagDes;

  @NonNull
  public final TextView tvTipPushPop;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Parameter order must match the positional call in bind; titleContainer sits between sysTime
   * and tvEmotion.
   */
  private LayoutVideoTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBattery, @NonNull ImageView ivNetType,
      @NonNull LinearLayout llAuditInfo, @NonNull TextView sysTime,
      @NonNull RelativeLayout titleContainer, @NonNull TextView tvEmotion,
      @NonNull TextView tvInfo, @NonNull TextView tvKeypointDes, @NonNull TextView tvParam,
      @NonNull TextView tvTagDes, @NonNull TextView tvTipPushPop, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivNetType = ivNetType;
    this.llAuditInfo = llAuditInfo;
    this.sysTime = sysTime;
    this.titleContainer = titleContainer;
    this.tvEmotion = tvEmotion;
    this.tvInfo = tvInfo;
    this.tvKeypointDes = tvKeypointDes;
    this.tvParam = tvParam;
    this.tvTagDes = tvTagDes;
    this.tvTipPushPop = tvTipPushPop;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching. addView below attaches only on request, and
    // with attachToParent true a null parent makes it throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoTitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Example: if every view through sys_time exists but tv_emotion does not, id is
    // R.id.tv_emotion at the break and the exception names it, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_net_type;
      ImageView ivNetType = ViewBindings.findChildViewById(rootView, id);
      if (ivNetType == null) {
        break missingId;
      }

      id = R.id.ll_audit_info;
      LinearLayout llAuditInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuditInfo == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = ViewBindings.findChildViewById(rootView, id);
      if (sysTime == null) {
        break missingId;
      }

      // The root itself is used, so no lookup or null check applies to this view. A root that is
      // not a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout titleContainer = (RelativeLayout) rootView;

      id = R.id.tv_emotion;
      TextView tvEmotion = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotion == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_keypoint_des;
      TextView tvKeypointDes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeypointDes == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      TextView tvTagDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_tip_push_pop;
      TextView tvTipPushPop = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPushPop == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so both rootView and titleContainer refer
      // to one object.
      return new LayoutVideoTitleViewBinding((RelativeLayout) rootView, ivBack, ivBattery,
          ivNetType, llAuditInfo, sysTime, titleContainer, tvEmotion, tvInfo, tvKeypointDes,
          tvParam, tvTagDes, tvTipPushPop, tvTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
