/*
 * Binds the mine fragment layout to eighteen typed view references under a FrameLayout root: two
 * image views, LinearLayout sections, TextViews and one ZxTopTimeNetView. The inflate overloads
 * create the tree from R.layout.fragment_mine and delegate to bind, which resolves the eighteen
 * ids one after another. bind constructs the binding only when every id is present, and the
 * private constructor just stores what it found, so a holder of an instance can use every public
 * field without null checks. The first absent id instead ends bind with a NullPointerException
 * naming that id.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.ZxTopTimeNetView;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRightContent;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final LinearLayout llAboutContent;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llHistoryContent;

  @NonNull
  public final LinearLayout llLeftActionContent;

  @NonNull
  public final LinearLayout llPersonHead;

  @NonNull
  public final LinearLayout llSettingContent;

  @NonNull
  public final LinearLayout lyBody;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCollectTitle;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvWatchpoint;

  @NonNull
  public final ZxTopTimeNetView zxTopTimeNet;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * order bind passes the views, since many parameters share a type and a swap would still
   * compile.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRightContent, @NonNull ImageView imageView3,
      @NonNull ImageView ivUserHeader, @NonNull LinearLayout llAboutContent,
      @NonNull LinearLayout llCollectContent, @NonNull LinearLayout llHistoryContent,
      @NonNull LinearLayout llLeftActionContent, @NonNull LinearLayout llPersonHead,
      @NonNull LinearLayout llSettingContent, @NonNull LinearLayout lyBody,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvCollectTitle,
      @NonNull TextView tvHistoryTitle, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvSettingTitle, @NonNull TextView tvWatchpoint,
      @NonNull ZxTopTimeNetView zxTopTimeNet) {
    this.rootView = rootView;
    this.flRightContent = flRightContent;
    this.imageView3 = imageView3;
    this.ivUserHeader = ivUserHeader;
    this.llAboutContent = llAboutContent;
    this.llCollectContent = llCollectContent;
    this.llHistoryContent = llHistoryContent;
    this.llLeftActionContent = llLeftActionContent;
    this.llPersonHead = llPersonHead;
    this.llSettingContent = llSettingContent;
    this.lyBody = lyBody;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCollectTitle = tvCollectTitle;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvSettingTitle = tvSettingTitle;
    this.tvWatchpoint = tvWatchpoint;
    this.zxTopTimeNet = zxTopTimeNet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller receives a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is left to addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Lookups run in a fixed order and id is set before each one, so when a lookup returns null
    // the break leaves id pointing at that view and later ids are never searched. If
    // fl_right_content and imageView3 exist but iv_user_header does not, the exception reports
    // iv_user_header.
    missingId: {
      id = R.id.fl_right_content;
      FrameLayout flRightContent = ViewBindings.findChildViewById(rootView, id);
      if (flRightContent == null) {
        break missingId;
      }

      // The same R.id.imageView3 constant is also bound by the favorite layout. Each search is
      // confined to the subtree under this rootView, so the two do not collide.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ll_about_content;
      LinearLayout llAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (llAboutContent == null) {
        break missingId;
      }

      id = R.id.ll_collect_content;
      LinearLayout llCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_history_content;
      LinearLayout llHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContent == null) {
        break missingId;
      }

      // findChildViewById searches the subtree below rootView, so a view is found whether it sits
      // directly under the root or nested inside one of the other bound layouts.
      id = R.id.ll_left_action_content;
      LinearLayout llLeftActionContent = ViewBindings.findChildViewById(rootView, id);
      if (llLeftActionContent == null) {
        break missingId;
      }

      id = R.id.ll_person_head;
      LinearLayout llPersonHead = ViewBindings.findChildViewById(rootView, id);
      if (llPersonHead == null) {
        break missingId;
      }

      id = R.id.ll_setting_content;
      LinearLayout llSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (llSettingContent == null) {
        break missingId;
      }

      id = R.id.ly_body;
      LinearLayout lyBody = ViewBindings.findChildViewById(rootView, id);
      if (lyBody == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_collect_title;
      TextView tvCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectTitle == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_watchpoint;
      TextView tvWatchpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchpoint == null) {
        break missingId;
      }

      // The found view is assigned as ZxTopTimeNetView. If this id sat on a view of another class,
      // the assignment would throw ClassCastException rather than take the missing-view path.
      id = R.id.zx_top_time_net;
      ZxTopTimeNetView zxTopTimeNet = ViewBindings.findChildViewById(rootView, id);
      if (zxTopTimeNet == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass; the cast requires rootView to be a
      // FrameLayout.
      return new FragmentMineBinding((FrameLayout) rootView, flRightContent, imageView3,
          ivUserHeader, llAboutContent, llCollectContent, llHistoryContent, llLeftActionContent,
          llPersonHead, llSettingContent, lyBody, tvAboutTitle, tvCollectTitle, tvHistoryTitle,
          tvMoney, tvName, tvSettingTitle, tvWatchpoint, zxTopTimeNet);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
