/*
 * Gives typed access to the single danmaku view of the layout_video_danmu_view layout. inflate
 * builds the tree and passes its root to bind, which fails with an exception rather than return a
 * binding whose view is null.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.danmaku.render.engine.DanmakuView;
import com.zallario.peanut.R;

public final class LayoutVideoDanmuViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  private LayoutVideoDanmuViewBinding(@NonNull FrameLayout rootView,
      @NonNull DanmakuView danmakuView) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDanmuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDanmuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_danmu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDanmuViewBinding bind(@NonNull View rootView) {
    // Searches rootView's children for the id and casts the result to DanmakuView, so a view of
    // another class under this id throws ClassCastException here.
    DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, R.id.danmaku_view);
    if (danmakuView == null) {
      // With one lookup there is no need to track which id failed, so the fixed id is turned into
      // its resource name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.danmaku_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a FrameLayout, or this cast throws ClassCastException after the child
    // lookup has passed.
    return new LayoutVideoDanmuViewBinding((FrameLayout) rootView, danmakuView);
  }
}
