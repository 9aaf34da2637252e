package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

/**
 * Binding for activity_splash. The ad container (hidden until a splash ad loads), the frame the
 * ad is shown in, the skip text and the logo are all required. The root must be a LinearLayout,
 * whose LayoutParams SplashActivity gives the logo.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContent;

  @NonNull
  public final ImageView ivLogoText;

  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final TextView tvJumpText;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdContent,
      @NonNull ImageView ivLogoText, @NonNull RelativeLayout rlAdContainer,
      @NonNull TextView tvJumpText) {
    this.rootView = rootView;
    this.flAdContent = flAdContent;
    this.ivLogoText = ivLogoText;
    this.rlAdContainer = rlAdContainer;
    this.tvJumpText = tvJumpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_ad_content;
      FrameLayout flAdContent = ViewBindings.findChildViewById(rootView, id);
      if (flAdContent == null) {
        break missingId;
      }

      id = R.id.iv_logo_text;
      ImageView ivLogoText = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoText == null) {
        break missingId;
      }

      id = R.id.rl_ad_container;
      RelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_jump_text;
      TextView tvJumpText = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((LinearLayout) rootView, flAdContent, ivLogoText,
          rlAdContainer, tvJumpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
