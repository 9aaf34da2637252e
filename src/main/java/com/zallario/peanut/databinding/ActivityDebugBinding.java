/*
 * Binds the activity_debug layout, a LinearLayout root holding a TitleBar and six TextViews, to
 * typed final fields. Inflation goes through bind, which looks up each child by ID in a fixed
 * order. It throws as soon as one is absent, naming the missing ID.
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
import com.zallario.ui.title.TitleBar;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvOaid;

  @NonNull
  public final TextView tvPushId;

  @NonNull
  public final TextView tvScreenInfo;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView tvAppInfo, @NonNull TextView tvEnv, @NonNull TextView tvOaid,
      @NonNull TextView tvPushId, @NonNull TextView tvScreenInfo, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAppInfo = tvAppInfo;
    this.tvEnv = tvEnv;
    this.tvOaid = tvOaid;
    this.tvPushId = tvPushId;
    this.tvScreenInfo = tvScreenInfo;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but attaches only when attachToParent is true, in which case parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so after a break it still holds the ID whose view was
   * null, and only that ID is reported.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // titleBar is looked up first, so a layout missing both it and a text view reports titleBar.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_oaid;
      TextView tvOaid = ViewBindings.findChildViewById(rootView, id);
      if (tvOaid == null) {
        break missingId;
      }

      id = R.id.tv_push_id;
      TextView tvPushId = ViewBindings.findChildViewById(rootView, id);
      if (tvPushId == null) {
        break missingId;
      }

      id = R.id.tv_screen_info;
      TextView tvScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws a ClassCastException here.
      return new ActivityDebugBinding((LinearLayout) rootView, titleBar, tvAppInfo, tvEnv, tvOaid,
          tvPushId, tvScreenInfo, tvUserId);
    }
    // Turns the numeric ID into its resource name; for example, a missing tv_env gives a name of
    // the form package:id/tv_env.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
