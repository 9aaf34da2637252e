/*
 * Turns the activity_video_category_list layout into typed references. inflate builds the tree and
 * passes it to bind, which looks up four required views by id and uses the root LinearLayout
 * itself as lyBody. A missing view stops bind with a NullPointerException naming its id, so any
 * instance holds all five references.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.ZxTopTimeNetView;
import com.zallario.ui.tablayout.SlidingTabLayout;

public final class ActivityVideoCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView: bind assigns the cast root to both, so lyBody and getRoot() always
   * return one view.
   */
  @NonNull
  public final LinearLayout lyBody;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final ZxTopTimeNetView zxTopTimeNet;

  private ActivityVideoCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout lyBody, @NonNull SlidingTabLayout tabLayout,
      @NonNull ViewPager vpContent, @NonNull ZxTopTimeNetView zxTopTimeNet) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lyBody = lyBody;
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
    this.zxTopTimeNet = zxTopTimeNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attaching waits for the check below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block with id set to the failed lookup. The exception below
    // therefore names the first missing view in the order iv_close, tab_layout, vp_content,
    // zx_top_time_net.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      // No lookup and no null check here: the root itself is used, since findChildViewById only
      // searches below the root. A root that is not a LinearLayout throws a ClassCastException at
      // this line.
      LinearLayout lyBody = (LinearLayout) rootView;

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }
      id = R.id.zx_top_time_net;
      ZxTopTimeNetView zxTopTimeNet = ViewBindings.findChildViewById(rootView, id);
      if (zxTopTimeNet == null) {
        break missingId;
      }

      return new ActivityVideoCategoryListBinding((LinearLayout) rootView, ivClose, lyBody,
          tabLayout, vpContent, zxTopTimeNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
