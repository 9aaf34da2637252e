/*
 * Binds the pop_danmu_like_layout, a RelativeLayout root with one required ImageView, to typed
 * fields. Both inflate forms hand their tree to bind. bind looks up iv_like_status and throws with
 * its resource name if it is absent; rlContent is the root itself.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopDanmuLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLikeStatus;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Only bind calls this constructor, and only after the lookup succeeds, so ivLikeStatus always
   * holds a found view.
   */
  private PopDanmuLikeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLikeStatus, @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.ivLikeStatus = ivLikeStatus;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDanmuLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDanmuLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_danmu_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDanmuLikeLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    missingId: {
      // With a single lookup, the only name the error can carry is iv_like_status.
      id = R.id.iv_like_status;
      ImageView ivLikeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeStatus == null) {
        break missingId;
      }

      // rlContent comes from casting the root rather than from an id, so it can fail only with
      // ClassCastException, never with the missing-view error.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      return new PopDanmuLikeLayoutBinding((RelativeLayout) rootView, ivLikeStatus, rlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
