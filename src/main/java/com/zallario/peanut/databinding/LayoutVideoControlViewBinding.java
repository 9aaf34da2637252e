/*
 * Gives typed, direct access to the 18 child views of the layout_video_control_view layout.
 * inflate builds the tree from that layout and passes its root to bind; bind can also be called on
 * an existing root. bind checks each id in a fixed order and builds the binding only when all are
 * present, so no field is ever null, and getRoot returns the root that bind received.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class LayoutVideoControlViewBinding implements ViewBinding {
  /**
   * The root FrameLayout passed to bind; the public fields all sit below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivDanmuSetting;

  @NonNull
  public final ImageView ivDanmuSwitch;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llPickDrama;

  @NonNull
  public final LinearLayout lySeekbarP;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvGoSearch;

  @NonNull
  public final TextView tvPickDrama;

  @NonNull
  public final TextView tvPublishDanmu;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvVideoSpeed;

  /**
   * Only stores views that bind has already checked. Several parameters share the TextView or
   * ImageView type, so a swapped argument would compile but bind the wrong field.
   */
  private LayoutVideoControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull TextView currTime, @NonNull ImageView ivBrightness,
      @NonNull ImageView ivDanmuSetting, @NonNull ImageView ivDanmuSwitch, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlay, @NonNull ImageView ivVoice, @NonNull LinearLayout llPickDrama,
      @NonNull LinearLayout lySeekbarP, @NonNull SeekBar seekBar, @NonNull TextView totalTime,
      @NonNull TextView tvFeedBack, @NonNull TextView tvGoSearch, @NonNull TextView tvPickDrama,
      @NonNull TextView tvPublishDanmu, @NonNull TextView tvResolution, @NonNull TextView tvVideoSpeed) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.currTime = currTime;
    this.ivBrightness = ivBrightness;
    this.ivDanmuSetting = ivDanmuSetting;
    this.ivDanmuSwitch = ivDanmuSwitch;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivVoice = ivVoice;
    this.llPickDrama = llPickDrama;
    this.lySeekbarP = lySeekbarP;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvFeedBack = tvFeedBack;
    this.tvGoSearch = tvGoSearch;
    this.tvPickDrama = tvPickDrama;
    this.tvPublishDanmu = tvPublishDanmu;
    this.tvResolution = tvResolution;
    this.tvVideoSpeed = tvVideoSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams; the caller
   * must set them when adding the root.
   */
  @NonNull
  public static LayoutVideoControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root instead of
    // parent, while a non-null parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_video_control_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it; if bind
    // later throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the cast at the end throws ClassCastException otherwise, but
   * only after every lookup has passed.
   */
  @NonNull
  public static LayoutVideoControlViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so the statements after it run only after a break caused by a
    // null lookup.
    missingId: {
      id = R.id.bottom_container;
      // The search covers rootView's children, not rootView itself, and the result is cast to the
      // declared type here, so a view of a different class with this id throws ClassCastException
      // rather than yielding null.
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_danmu_setting;
      ImageView ivDanmuSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuSetting == null) {
        break missingId;
      }

      id = R.id.iv_danmu_switch;
      ImageView ivDanmuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuSwitch == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_pick_drama;
      LinearLayout llPickDrama = ViewBindings.findChildViewById(rootView, id);
      if (llPickDrama == null) {
        break missingId;
      }

      id = R.id.ly_seekbar_p;
      LinearLayout lySeekbarP = ViewBindings.findChildViewById(rootView, id);
      if (lySeekbarP == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_go_search;
      TextView tvGoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSearch == null) {
        break missingId;
      }

      id = R.id.tv_pick_drama;
      TextView tvPickDrama = ViewBindings.findChildViewById(rootView, id);
      if (tvPickDrama == null) {
        break missingId;
      }

      id = R.id.tv_publish_danmu;
      TextView tvPublishDanmu = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDanmu == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_video_speed;
      TextView tvVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSpeed == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view; the argument order mirrors the
      // constructor's parameter order.
      return new LayoutVideoControlViewBinding((FrameLayout) rootView, bottomContainer, currTime,
          ivBrightness, ivDanmuSetting, ivDanmuSwitch, ivNext, ivPlay, ivVoice, llPickDrama,
          lySeekbarP, seekBar, totalTime, tvFeedBack, tvGoSearch, tvPickDrama, tvPublishDanmu,
          tvResolution, tvVideoSpeed);
    }
    // id holds the failed lookup's id: if seekBar is missing, the lookups through ly_seekbar_p
    // succeed, id becomes R.id.seekBar, and the message carries that resource's package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
