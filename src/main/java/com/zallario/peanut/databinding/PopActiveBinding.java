/*
 * Binds the pop_active layout to typed fields for eleven views. Both inflate forms build the tree
 * and pass it to bind, which looks up ten children by id in a fixed order and hands them to the
 * private constructor. The root RelativeLayout is returned by getRoot and is also exposed as
 * ryBody, so both name one object. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException carrying its resource name, so a half-filled binding is never returned.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;

public final class PopActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout lyRule;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is the same object as the root: bind fills it by casting rootView rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout ryBody;

  @NonNull
  public final TextView tvInviteBtnDesc;

  @NonNull
  public final TextView tvInviteButton;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * The constructor is reached only from bind, after all ten id lookups have succeeded.
   */
  private PopActiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout lyRule, @NonNull RecyclerView rvList, @NonNull RelativeLayout ryBody,
      @NonNull TextView tvInviteBtnDesc, @NonNull TextView tvInviteButton,
      @NonNull TextView tvInviteCode, @NonNull TextView tvRule, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.lyRule = lyRule;
    this.rvList = rvList;
    this.ryBody = ryBody;
    this.tvInviteBtnDesc = tvInviteBtnDesc;
    this.tvInviteButton = tvInviteButton;
    this.tvInviteCode = tvInviteCode;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root and nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout params match that parent's type, while attach stays
    // false because adding the view is done explicitly below.
    View root = inflater.inflate(R.layout.pop_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopActiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown error.
    int id;
    // The error names the first absent view in this order. For example, if tv_rule and tv_title_2
    // are both missing, the error names tv_rule.
    missingId: {
      id = R.id.iv_dismiss;
      // findChildViewById searches below the root. Its result is cast on assignment, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ly_rule;
      LinearLayout lyRule = ViewBindings.findChildViewById(rootView, id);
      if (lyRule == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast into ryBody. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first three lookups have already passed.
      RelativeLayout ryBody = (RelativeLayout) rootView;

      id = R.id.tv_invite_btn_desc;
      TextView tvInviteBtnDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteBtnDesc == null) {
        break missingId;
      }

      id = R.id.tv_invite_button;
      TextView tvInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteButton == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // This line is reached only when every lookup above returned a view, which keeps the
      // @NonNull promise on each field.
      return new PopActiveBinding((RelativeLayout) rootView, ivDismiss, lyRule, rvList, ryBody,
          tvInviteBtnDesc, tvInviteButton, tvInviteCode, tvRule, tvTitle, tvTitle1, tvTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
