/*
 * Binds the item_play_video layout: an InterceptFrameLayout root, also exposed as videoContainer,
 * holding a VideoPrepareView. The inflate overloads inflate the layout and hand it to bind. bind
 * looks up prepare_view only and throws a NullPointerException naming it if it is absent.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.VideoPrepareView;
import com.zalroro.common.widget.InterceptFrameLayout;

public final class ItemPlayVideoBinding implements ViewBinding {
  @NonNull
  private final InterceptFrameLayout rootView;

  @NonNull
  public final VideoPrepareView prepareView;

  @NonNull
  public final InterceptFrameLayout videoContainer;

  private ItemPlayVideoBinding(@NonNull InterceptFrameLayout rootView,
      @NonNull VideoPrepareView prepareView, @NonNull InterceptFrameLayout videoContainer) {
    this.rootView = rootView;
    this.prepareView = prepareView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public InterceptFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params; attachToParent
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean prepare_view is missing.
    missingId: {
      id = R.id.prepare_view;
      VideoPrepareView prepareView = ViewBindings.findChildViewById(rootView, id);
      if (prepareView == null) {
        break missingId;
      }

      // videoContainer is the root cast, so videoContainer and getRoot() return the same
      // InterceptFrameLayout.
      InterceptFrameLayout videoContainer = (InterceptFrameLayout) rootView;

      // The root must be an InterceptFrameLayout or this cast throws ClassCastException.
      return new ItemPlayVideoBinding((InterceptFrameLayout) rootView, prepareView, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
