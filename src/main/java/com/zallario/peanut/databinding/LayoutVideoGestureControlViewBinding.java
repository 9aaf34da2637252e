/*
 * Binds the layout_video_float_title_view layout's sibling, layout_video_gesture_control_view, to
 * one final field per child view. inflate creates the view tree and passes its root to bind, which
 * runs sixteen ID lookups in a fixed order and builds the binding only if all of them succeed. A
 * failed lookup ends the search at once and throws with the resource name of that ID, so callers
 * either get a binding with every field set or no binding at all. getRoot returns the FrameLayout
 * at the top of the layout.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;

public final class LayoutVideoGestureControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivBrightnessGestureGuide;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceGestureGuide;

  @NonNull
  public final LinearLayout llBrightnessGestureContent;

  @NonNull
  public final LinearLayout llVoiceGestureContent;

  @NonNull
  public final LottieAnimationView lottieFastPlay;

  @NonNull
  public final ProgressBar pbBrightness;

  @NonNull
  public final ProgressBar pbVoice;

  @NonNull
  public final ProgressBar proPercent;

  @NonNull
  public final LinearLayout topBrightnessContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout topVoiceContainer;

  @NonNull
  public final TextView tvPercent;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * child lookup has returned non-null.
   */
  private LayoutVideoGestureControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout centerContainer, @NonNull ImageView ivBrightness,
      @NonNull ImageView ivBrightnessGestureGuide, @NonNull ImageView ivIcon,
      @NonNull ImageView ivVoice, @NonNull ImageView ivVoiceGestureGuide,
      @NonNull LinearLayout llBrightnessGestureContent,
      @NonNull LinearLayout llVoiceGestureContent, @NonNull LottieAnimationView lottieFastPlay,
      @NonNull ProgressBar pbBrightness, @NonNull ProgressBar pbVoice,
      @NonNull ProgressBar proPercent, @NonNull LinearLayout topBrightnessContainer,
      @NonNull LinearLayout topContainer, @NonNull LinearLayout topVoiceContainer,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.ivBrightness = ivBrightness;
    this.ivBrightnessGestureGuide = ivBrightnessGestureGuide;
    this.ivIcon = ivIcon;
    this.ivVoice = ivVoice;
    this.ivVoiceGestureGuide = ivVoiceGestureGuide;
    this.llBrightnessGestureContent = llBrightnessGestureContent;
    this.llVoiceGestureContent = llVoiceGestureContent;
    this.lottieFastPlay = lottieFastPlay;
    this.pbBrightness = pbBrightness;
    this.pbVoice = pbVoice;
    this.proPercent = proPercent;
    this.topBrightnessContainer = topBrightnessContainer;
    this.topContainer = topContainer;
    this.topVoiceContainer = topVoiceContainer;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is left unattached; the
   * caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static LayoutVideoGestureControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoGestureControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to create layout params, with attaching deferred to
    // the next step; attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.layout_video_gesture_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoGestureControlViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the error message after the block relies on.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. The lookups run in
    // the order below, and the first absent view is the one reported: if both iv_icon and
    // tv_percent are missing, only iv_icon is named. Each search uses
    // ViewBindings.findChildViewById, which looks among the root's children, so the root's own ID
    // is never matched.
    missingId: {
      id = R.id.center_container;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_brightness_gesture_guide;
      ImageView ivBrightnessGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightnessGestureGuide == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_gesture_guide;
      ImageView ivVoiceGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceGestureGuide == null) {
        break missingId;
      }

      id = R.id.ll_brightness_gesture_content;
      LinearLayout llBrightnessGestureContent = ViewBindings.findChildViewById(rootView, id);
      if (llBrightnessGestureContent == null) {
        break missingId;
      }

      id = R.id.ll_voice_gesture_content;
      LinearLayout llVoiceGestureContent = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceGestureContent == null) {
        break missingId;
      }

      id = R.id.lottie_fast_play;
      LottieAnimationView lottieFastPlay = ViewBindings.findChildViewById(rootView, id);
      if (lottieFastPlay == null) {
        break missingId;
      }

      id = R.id.pb_brightness;
      ProgressBar pbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (pbBrightness == null) {
        break missingId;
      }

      id = R.id.pb_voice;
      ProgressBar pbVoice = ViewBindings.findChildViewById(rootView, id);
      if (pbVoice == null) {
        break missingId;
      }

      id = R.id.pro_percent;
      ProgressBar proPercent = ViewBindings.findChildViewById(rootView, id);
      if (proPercent == null) {
        break missingId;
      }

      id = R.id.top_brightness_container;
      LinearLayout topBrightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBrightnessContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_voice_container;
      LinearLayout topVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (topVoiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has passed. A layout with a
      // missing child therefore throws NullPointerException before a wrong root type could throw
      // ClassCastException.
      return new LayoutVideoGestureControlViewBinding((FrameLayout) rootView, centerContainer,
          ivBrightness, ivBrightnessGestureGuide, ivIcon, ivVoice, ivVoiceGestureGuide,
          llBrightnessGestureContent, llVoiceGestureContent, lottieFastPlay, pbBrightness, pbVoice,
          proPercent, topBrightnessContainer, topContainer, topVoiceContainer, tvPercent);
    }
    // Reached only through a break. The numeric id is turned into its resource name, such as one
    // ending in pb_voice, so the message shows which view is missing from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
