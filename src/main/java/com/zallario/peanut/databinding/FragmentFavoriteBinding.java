/*
 * Holds typed references to the favorite fragment's views: a header ConstraintLayout, an
 * ImageView, a TabLayout and a ViewPager, all under a FrameLayout root. Both inflate overloads
 * build the tree from R.layout.fragment_favorite and pass it to bind. bind looks up each child by
 * id and constructs the object only once all four are found, so every public field is non-null and
 * tied to one inflated tree.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zallario.peanut.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clHeaderContent;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TabLayout tlHeaderTab;

  @NonNull
  public final ViewPager viewpagerVideoList;

  private FragmentFavoriteBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clHeaderContent, @NonNull ImageView imageView3,
      @NonNull TabLayout tlHeaderTab, @NonNull ViewPager viewpagerVideoList) {
    this.rootView = rootView;
    this.clHeaderContent = clHeaderContent;
    this.imageView3 = imageView3;
    this.tlHeaderTab = tlHeaderTab;
    this.viewpagerVideoList = viewpagerVideoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout params and the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent, and parent only supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first view not found,
    // and no later lookup runs. For example, if tl_header_tab is absent, the two earlier views
    // resolve, id becomes R.id.tl_header_tab, and the exception below names it.
    missingId: {
      id = R.id.cl_header_content;
      ConstraintLayout clHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderContent == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tl_header_tab;
      TabLayout tlHeaderTab = ViewBindings.findChildViewById(rootView, id);
      if (tlHeaderTab == null) {
        break missingId;
      }

      id = R.id.viewpager_video_list;
      ViewPager viewpagerVideoList = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerVideoList == null) {
        break missingId;
      }

      return new FragmentFavoriteBinding((FrameLayout) rootView, clHeaderContent, imageView3,
          tlHeaderTab, viewpagerVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
