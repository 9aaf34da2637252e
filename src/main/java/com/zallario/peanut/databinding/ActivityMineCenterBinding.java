/*
 * Binds the activity_mine_center layout, whose root is a LinearLayout, to final references for
 * thirty-four child views. The inflate overloads load the layout and pass its root to bind, which
 * resolves each id in a fixed order. bind returns a fully populated binding only when every id is
 * found, and otherwise throws a NullPointerException naming the first missing id. Callers then
 * read the public fields directly, so every field is non-null on any binding that exists. Each
 * view's class must fit its field type, or bind fails with ClassCastException at that lookup.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.ZxTopTimeNetView;

public final class ActivityMineCenterBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; bind casts the given root to this type, so a layout
   * whose top element is anything else fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so if this id is absent the error names fl_right_content whatever else is
   * missing.
   */
  @NonNull
  public final FrameLayout flRightContent;

  /**
   * The four ImageView fields come from iv_close, iv_login_phone_number, iv_login_wx and
   * iv_user_header; a view under one of those ids that is not an ImageView makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoginPhoneNumber;

  @NonNull
  public final ImageView ivLoginWx;

  @NonNull
  public final ImageView ivUserHeader;

  /**
   * Eleven LinearLayout fields follow, from llClose to lyBody; each id must resolve to a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llHistoryContent;

  @NonNull
  public final LinearLayout llLeftActionContent;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final LinearLayout llMessageContent;

  @NonNull
  public final LinearLayout llPersonHead;

  @NonNull
  public final LinearLayout llPublishContent;

  @NonNull
  public final LinearLayout llSearchContent;

  @NonNull
  public final LinearLayout llSettingContent;

  @NonNull
  public final LinearLayout lyBody;

  /**
   * The thirteen TextView fields from here to tvWatchpoint are looked up in the same order as they
   * are declared, so the declaration order is also the order in which bind reports a missing view.
   */
  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCollectTitle;

  @NonNull
  public final TextView tvHistoryCount;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPublishContent;

  @NonNull
  public final TextView tvPublishCount;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvWatchpoint;

  /**
   * The only RelativeLayout field; the three vip TextView fields after it are found by separate
   * lookups from the root, not read through this container.
   */
  @NonNull
  public final RelativeLayout vipContainer;

  @NonNull
  public final TextView vipRight;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTitle;

  /**
   * Typed as ZxTopTimeNetView, so the view under zx_top_time_net must be an instance of that class
   * for bind to succeed.
   */
  @NonNull
  public final ZxTopTimeNetView zxTopTimeNet;

  /**
   * Private, so in the code shown bind is the only caller; it copies each argument into the field
   * of the same name, and its parameter order matches the argument order of the call in bind.
   */
  private ActivityMineCenterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRightContent, @NonNull ImageView ivClose,
      @NonNull ImageView ivLoginPhoneNumber, @NonNull ImageView ivLoginWx,
      @NonNull ImageView ivUserHeader, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llCollectContent, @NonNull LinearLayout llHistoryContent,
      @NonNull LinearLayout llLeftActionContent, @NonNull LinearLayout llLoginContent,
      @NonNull LinearLayout llMessageContent, @NonNull LinearLayout llPersonHead,
      @NonNull LinearLayout llPublishContent, @NonNull LinearLayout llSearchContent,
      @NonNull LinearLayout llSettingContent, @NonNull LinearLayout lyBody,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCollectTitle,
      @NonNull TextView tvHistoryCount, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvMessageCount,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvPublishContent, @NonNull TextView tvPublishCount,
      @NonNull TextView tvSettingTitle, @NonNull TextView tvWatchpoint,
      @NonNull RelativeLayout vipContainer, @NonNull TextView vipRight,
      @NonNull TextView vipSubTitle, @NonNull TextView vipTitle,
      @NonNull ZxTopTimeNetView zxTopTimeNet) {
    this.rootView = rootView;
    this.flRightContent = flRightContent;
    this.ivClose = ivClose;
    this.ivLoginPhoneNumber = ivLoginPhoneNumber;
    this.ivLoginWx = ivLoginWx;
    this.ivUserHeader = ivUserHeader;
    this.llClose = llClose;
    this.llCollectContent = llCollectContent;
    this.llHistoryContent = llHistoryContent;
    this.llLeftActionContent = llLeftActionContent;
    this.llLoginContent = llLoginContent;
    this.llMessageContent = llMessageContent;
    this.llPersonHead = llPersonHead;
    this.llPublishContent = llPublishContent;
    this.llSearchContent = llSearchContent;
    this.llSettingContent = llSettingContent;
    this.lyBody = lyBody;
    this.tvCollectCount = tvCollectCount;
    this.tvCollectTitle = tvCollectTitle;
    this.tvHistoryCount = tvHistoryCount;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvLoginTitle = tvLoginTitle;
    this.tvMessageCount = tvMessageCount;
    this.tvMessageTitle = tvMessageTitle;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvPublishContent = tvPublishContent;
    this.tvPublishCount = tvPublishCount;
    this.tvSettingTitle = tvSettingTitle;
    this.tvWatchpoint = tvWatchpoint;
    this.vipContainer = vipContainer;
    this.vipRight = vipRight;
    this.vipSubTitle = vipSubTitle;
    this.vipTitle = vipTitle;
    this.zxTopTimeNet = zxTopTimeNet;
  }

  /**
   * Returns the LinearLayout passed to bind, typed narrower than View so callers need no cast to
   * use it as a layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container's layout params are applied to the root until it is
   * attached elsewhere.
   */
  @NonNull
  public static ActivityMineCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added below with
    // the params the inflater built from parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_mine_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMineCenterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_right_content;
      // Each local is assigned from a generic lookup, so a view of the wrong class throws
      // ClassCastException at this assignment rather than giving null.
      FrameLayout flRightContent = ViewBindings.findChildViewById(rootView, id);
      if (flRightContent == null) {
        break missingId;
      }

      // If both iv_close and tv_name were absent, bind breaks here with id still equal to
      // iv_close, so the message names only that one and tv_name is never searched.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_login_phone_number;
      ImageView ivLoginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_login_wx;
      ImageView ivLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWx == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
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

      id = R.id.ll_left_action_content;
      LinearLayout llLeftActionContent = ViewBindings.findChildViewById(rootView, id);
      if (llLeftActionContent == null) {
        break missingId;
      }

      id = R.id.ll_login_content;
      LinearLayout llLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llLoginContent == null) {
        break missingId;
      }

      id = R.id.ll_message_content;
      LinearLayout llMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContent == null) {
        break missingId;
      }

      id = R.id.ll_person_head;
      LinearLayout llPersonHead = ViewBindings.findChildViewById(rootView, id);
      if (llPersonHead == null) {
        break missingId;
      }

      id = R.id.ll_publish_content;
      LinearLayout llPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (llPublishContent == null) {
        break missingId;
      }

      id = R.id.ll_search_content;
      LinearLayout llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.ll_setting_content;
      LinearLayout llSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (llSettingContent == null) {
        break missingId;
      }

      // Same check as the ll_ lookups above despite its different prefix; a miss here leaves id as
      // ly_body for the message.
      id = R.id.ly_body;
      LinearLayout lyBody = ViewBindings.findChildViewById(rootView, id);
      if (lyBody == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_collect_title;
      TextView tvCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectTitle == null) {
        break missingId;
      }

      id = R.id.tv_history_count;
      TextView tvHistoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCount == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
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

      id = R.id.tv_publish_content;
      TextView tvPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishContent == null) {
        break missingId;
      }

      id = R.id.tv_publish_count;
      TextView tvPublishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishCount == null) {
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

      id = R.id.vipContainer;
      RelativeLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vipRight;
      TextView vipRight = ViewBindings.findChildViewById(rootView, id);
      if (vipRight == null) {
        break missingId;
      }

      id = R.id.vipSubTitle;
      TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.vipTitle;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The last lookup; passing it means all thirty-four views were found in order.
      id = R.id.zx_top_time_net;
      ZxTopTimeNetView zxTopTimeNet = ViewBindings.findChildViewById(rootView, id);
      if (zxTopTimeNet == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has passed, so a wrong root type
      // surfaces as ClassCastException even when all children exist.
      return new ActivityMineCenterBinding((LinearLayout) rootView, flRightContent, ivClose,
          ivLoginPhoneNumber, ivLoginWx, ivUserHeader, llClose, llCollectContent, llHistoryContent,
          llLeftActionContent, llLoginContent, llMessageContent, llPersonHead, llPublishContent,
          llSearchContent, llSettingContent, lyBody, tvCollectCount, tvCollectTitle, tvHistoryCount,
          tvHistoryTitle, tvLoginTitle, tvMessageCount, tvMessageTitle, tvMoney, tvName,
          tvPublishContent, tvPublishCount, tvSettingTitle, tvWatchpoint, vipContainer, vipRight,
          vipSubTitle, vipTitle, zxTopTimeNet);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/name string, so the message ends in id/tv_money when that view was the first
    // one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
