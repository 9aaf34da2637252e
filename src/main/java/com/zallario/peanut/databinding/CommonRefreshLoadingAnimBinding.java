/*
 * Binds the refresh loading animation layout: a RelativeLayout root holding an llAnim
 * RelativeLayout, loadingAnimLeft and loadingAnimRight typed only as View, and a refreshStatus
 * text. inflate creates the layout and passes its root to bind. bind resolves the four children by
 * ID and builds the binding through the private constructor.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class CommonRefreshLoadingAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llAnim;

  /**
   * Typed as plain View, so any view class under this ID is accepted, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View loadingAnimLeft;

  @NonNull
  public final View loadingAnimRight;

  @NonNull
  public final TextView refreshStatus;

  private CommonRefreshLoadingAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llAnim, @NonNull View loadingAnimLeft,
      @NonNull View loadingAnimRight, @NonNull TextView refreshStatus) {
    this.rootView = rootView;
    this.llAnim = llAnim;
    this.loadingAnimLeft = loadingAnimLeft;
    this.loadingAnimRight = loadingAnimRight;
    this.refreshStatus = refreshStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshLoadingAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshLoadingAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout's own RelativeLayout, not the
    // parent. addView below attaches it when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_refresh_loading_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshLoadingAnimBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Checks run ll_anim, loading_anim_left, loading_anim_right, refresh_status, and the first
    // missing one is the ID reported.
    missingId: {
      id = R.id.ll_anim;
      RelativeLayout llAnim = ViewBindings.findChildViewById(rootView, id);
      if (llAnim == null) {
        break missingId;
      }

      id = R.id.loading_anim_left;
      View loadingAnimLeft = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimLeft == null) {
        break missingId;
      }

      id = R.id.loading_anim_right;
      View loadingAnimRight = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimRight == null) {
        break missingId;
      }

      id = R.id.refresh_status;
      TextView refreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatus == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout, or the cast throws a ClassCastException.
      return new CommonRefreshLoadingAnimBinding((RelativeLayout) rootView, llAnim,
          loadingAnimLeft, loadingAnimRight, refreshStatus);
    }
    // Only reached after a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
