/*
 * Binds fragment_common_refresh_list: a RelativeLayout root containing one CommonRefreshList found
 * under the ID common_list. Inflation goes through bind, which returns the binding with that view
 * set or throws, naming the missing ID.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zalroro.common.widget.CommonRefreshList;

public final class FragmentCommonRefreshListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById has a generic return type that is cast to this class, so a view of another
   * class under this ID fails with ClassCastException rather than a missing-ID error.
   */
  @NonNull
  public final CommonRefreshList commonList;

  private FragmentCommonRefreshListBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonRefreshList commonList) {
    this.rootView = rootView;
    this.commonList = commonList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_common_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonRefreshListBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup, so a failure always reports common_list.
    missingId: {
      id = R.id.common_list;
      CommonRefreshList commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      return new FragmentCommonRefreshListBinding((RelativeLayout) rootView, commonList);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
