/*
 * Turns the activity_task_center layout into typed view references. inflate builds the view tree
 * and passes its root to bind, which finds 32 required child views by resource id. bind then hands
 * them, with the root cast to LinearLayout, to the private constructor. If a view is missing, bind
 * stops at the first one and throws a NullPointerException naming that id, so any instance that
 * exists holds every view. After construction the object only holds these references: no lookup is
 * repeated and nothing is shared between instances.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zallario.peanut.widget.BigWheelContainer;
import com.zallario.peanut.widget.ZxTopTimeNetView;

/**
 * Every public field is final, assigned once in the constructor and marked NonNull. That guarantee
 * rests on bind, the only caller of the constructor, having checked each lookup for null first.
 */
public final class ActivityTaskCenterBinding implements ViewBinding {
  /**
   * The root of the whole tree, kept private and exposed through getRoot. It is the View given to
   * bind, cast to LinearLayout, so a layout with another root class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field types follow the views' classes in the layout. findChildViewById is generic, so a view
   * whose id matches but whose class differs fails with a ClassCastException at the assignment in
   * bind, not at the lookup.
   */
  @NonNull
  public final ConstraintLayout activityCenterContainer;

  @NonNull
  public final BigWheelContainer bigWheelContainer;

  @NonNull
  public final ImageView bottomRightHand;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final TextView dialChanceResult;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lyActive;

  @NonNull
  public final ConstraintLayout lyBody;

  @NonNull
  public final LinearLayout lyEatMakeMoneyContainer;

  @NonNull
  public final LinearLayout lyInviteFriends;

  @NonNull
  public final LinearLayout lyNavigation;

  @NonNull
  public final LinearLayout lyWatchAds;

  @NonNull
  public final LinearLayout lyWatchVideo;

  @NonNull
  public final LinearLayout lyWathcNews;

  @NonNull
  public final ImageView panImageView;

  @NonNull
  public final TextView recordTextView;

  @NonNull
  public final TextView rulesItemView;

  @NonNull
  public final ImageView startBigWheel;

  @NonNull
  public final LinearLayout startWheelBottom;

  @NonNull
  public final TextView startWheelLastTimeTextView;

  @NonNull
  public final ImageView topTitleImageView;

  @NonNull
  public final TextView tvEatMakeMoney;

  @NonNull
  public final TextView tvGetCash;

  @NonNull
  public final TextView tvInviteFriends;

  @NonNull
  public final TextView tvLotoryCounts;

  @NonNull
  public final TextView tvRateCoins;

  @NonNull
  public final TextView tvRateRmb;

  @NonNull
  public final TextView tvWatchAds;

  @NonNull
  public final TextView tvWatchVideo;

  @NonNull
  public final TextView tvWathcNews;

  @NonNull
  public final ImageView wheelFinishFlag;

  /**
   * Typed as the project's ZxTopTimeNetView class, so the view under the zx_top_time_net id must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ZxTopTimeNetView zxTopTimeNet;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument list at the single call in bind; because many neighbours share a type, a swapped pair
   * of TextViews would still compile.
   */
  private ActivityTaskCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout activityCenterContainer,
      @NonNull BigWheelContainer bigWheelContainer, @NonNull ImageView bottomRightHand,
      @NonNull TextView countDownTextView, @NonNull TextView dialChanceResult,
      @NonNull ImageView ivClose, @NonNull LinearLayout lyActive, @NonNull ConstraintLayout lyBody,
      @NonNull LinearLayout lyEatMakeMoneyContainer, @NonNull LinearLayout lyInviteFriends,
      @NonNull LinearLayout lyNavigation, @NonNull LinearLayout lyWatchAds,
      @NonNull LinearLayout lyWatchVideo, @NonNull LinearLayout lyWathcNews,
      @NonNull ImageView panImageView, @NonNull TextView recordTextView,
      @NonNull TextView rulesItemView, @NonNull ImageView startBigWheel,
      @NonNull LinearLayout startWheelBottom, @NonNull TextView startWheelLastTimeTextView,
      @NonNull ImageView topTitleImageView, @NonNull TextView tvEatMakeMoney,
      @NonNull TextView tvGetCash, @NonNull TextView tvInviteFriends,
      @NonNull TextView tvLotoryCounts, @NonNull TextView tvRateCoins, @NonNull TextView tvRateRmb,
      @NonNull TextView tvWatchAds, @NonNull TextView tvWatchVideo,
      @NonNull TextView tvWathcNews, @NonNull ImageView wheelFinishFlag,
      @NonNull ZxTopTimeNetView zxTopTimeNet) {
    this.rootView = rootView;
    this.activityCenterContainer = activityCenterContainer;
    this.bigWheelContainer = bigWheelContainer;
    this.bottomRightHand = bottomRightHand;
    this.countDownTextView = countDownTextView;
    this.dialChanceResult = dialChanceResult;
    this.ivClose = ivClose;
    this.lyActive = lyActive;
    this.lyBody = lyBody;
    this.lyEatMakeMoneyContainer = lyEatMakeMoneyContainer;
    this.lyInviteFriends = lyInviteFriends;
    this.lyNavigation = lyNavigation;
    this.lyWatchAds = lyWatchAds;
    this.lyWatchVideo = lyWatchVideo;
    this.lyWathcNews = lyWathcNews;
    this.panImageView = panImageView;
    this.recordTextView = recordTextView;
    this.rulesItemView = rulesItemView;
    this.startBigWheel = startBigWheel;
    this.startWheelBottom = startWheelBottom;
    this.startWheelLastTimeTextView = startWheelLastTimeTextView;
    this.topTitleImageView = topTitleImageView;
    this.tvEatMakeMoney = tvEatMakeMoney;
    this.tvGetCash = tvGetCash;
    this.tvInviteFriends = tvInviteFriends;
    this.tvLotoryCounts = tvLotoryCounts;
    this.tvRateCoins = tvRateCoins;
    this.tvRateRmb = tvRateRmb;
    this.tvWatchAds = tvWatchAds;
    this.tvWatchVideo = tvWatchVideo;
    this.tvWathcNews = tvWathcNews;
    this.wheelFinishFlag = wheelFinishFlag;
    this.zxTopTimeNet = zxTopTimeNet;
  }

  /**
   * Returns the same LinearLayout object on every call, typed narrower than the View the
   * ViewBinding interface asks for, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout
    // parameters from that parent without adding the root to it. Attaching is done separately
    // below, and both cases then go through the same bind.
    View root = inflater.inflate(R.layout.activity_task_center, parent, false);
    // When attachToParent is true, parent must not be null: addView is called on it directly, and
    // a null parent throws a NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-built tree whose root is a LinearLayout, whether it came from inflate or
   * from elsewhere. It only reads views and changes nothing in the tree.
   */
  @NonNull
  public static ActivityTaskCenterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup leaves this block with a break, skipping the return, so control falls
    // through to the exception below. Only a run where all 32 lookups succeed reaches the
    // constructor.
    missingId: {
      // Lookups run in this fixed order and the first miss wins. If iv_close were absent, the five
      // lookups before it succeed, id is left at R.id.iv_close and the later 26 are never tried,
      // so fixing one missing view can reveal the next.
      id = R.id.activity_center_container;
      ConstraintLayout activityCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterContainer == null) {
        break missingId;
      }
      id = R.id.bigWheelContainer;
      BigWheelContainer bigWheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigWheelContainer == null) {
        break missingId;
      }
      id = R.id.bottomRightHand;
      ImageView bottomRightHand = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightHand == null) {
        break missingId;
      }
      id = R.id.countDownTextView;
      TextView countDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTextView == null) {
        break missingId;
      }
      id = R.id.dialChanceResult;
      TextView dialChanceResult = ViewBindings.findChildViewById(rootView, id);
      if (dialChanceResult == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.ly_active;
      LinearLayout lyActive = ViewBindings.findChildViewById(rootView, id);
      if (lyActive == null) {
        break missingId;
      }
      // ly_body is looked up as a child like the others, not taken from the root.
      // findChildViewById searches below the root, so this id placed on the root view itself would
      // not be found here.
      id = R.id.ly_body;
      ConstraintLayout lyBody = ViewBindings.findChildViewById(rootView, id);
      if (lyBody == null) {
        break missingId;
      }
      id = R.id.ly_eat_make_money_container;
      LinearLayout lyEatMakeMoneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyEatMakeMoneyContainer == null) {
        break missingId;
      }
      id = R.id.ly_invite_friends;
      LinearLayout lyInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (lyInviteFriends == null) {
        break missingId;
      }
      id = R.id.ly_navigation;
      LinearLayout lyNavigation = ViewBindings.findChildViewById(rootView, id);
      if (lyNavigation == null) {
        break missingId;
      }
      id = R.id.ly_watch_ads;
      LinearLayout lyWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (lyWatchAds == null) {
        break missingId;
      }
      id = R.id.ly_watch_video;
      LinearLayout lyWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyWatchVideo == null) {
        break missingId;
      }
      id = R.id.ly_wathc_news;
      LinearLayout lyWathcNews = ViewBindings.findChildViewById(rootView, id);
      if (lyWathcNews == null) {
        break missingId;
      }
      id = R.id.panImageView;
      ImageView panImageView = ViewBindings.findChildViewById(rootView, id);
      if (panImageView == null) {
        break missingId;
      }
      id = R.id.recordTextView;
      TextView recordTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordTextView == null) {
        break missingId;
      }
      id = R.id.rulesItemView;
      TextView rulesItemView = ViewBindings.findChildViewById(rootView, id);
      if (rulesItemView == null) {
        break missingId;
      }
      id = R.id.startBigWheel;
      ImageView startBigWheel = ViewBindings.findChildViewById(rootView, id);
      if (startBigWheel == null) {
        break missingId;
      }
      id = R.id.startWheelBottom;
      LinearLayout startWheelBottom = ViewBindings.findChildViewById(rootView, id);
      if (startWheelBottom == null) {
        break missingId;
      }
      id = R.id.startWheelLastTimeTextView;
      TextView startWheelLastTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startWheelLastTimeTextView == null) {
        break missingId;
      }
      id = R.id.topTitleImageView;
      ImageView topTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (topTitleImageView == null) {
        break missingId;
      }
      id = R.id.tv_eat_make_money;
      TextView tvEatMakeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvEatMakeMoney == null) {
        break missingId;
      }
      id = R.id.tv_get_cash;
      TextView tvGetCash = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCash == null) {
        break missingId;
      }
      id = R.id.tv_invite_friends;
      TextView tvInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriends == null) {
        break missingId;
      }
      // The resource id ends in an underscore that the field name tvLotoryCounts drops, so a
      // search by field name will not find this id in the layout.
      id = R.id.tv_lotory_counts_;
      TextView tvLotoryCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvLotoryCounts == null) {
        break missingId;
      }
      id = R.id.tv_rate_coins;
      TextView tvRateCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRateCoins == null) {
        break missingId;
      }
      id = R.id.tv_rate_rmb;
      TextView tvRateRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvRateRmb == null) {
        break missingId;
      }
      id = R.id.tv_watch_ads;
      TextView tvWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAds == null) {
        break missingId;
      }
      id = R.id.tv_watch_video;
      TextView tvWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchVideo == null) {
        break missingId;
      }
      id = R.id.tv_wathc_news;
      TextView tvWathcNews = ViewBindings.findChildViewById(rootView, id);
      if (tvWathcNews == null) {
        break missingId;
      }
      id = R.id.wheelFinishFlag;
      ImageView wheelFinishFlag = ViewBindings.findChildViewById(rootView, id);
      if (wheelFinishFlag == null) {
        break missingId;
      }
      // Last of the 32 checks; passing it means every value handed to the constructor below is
      // non-null.
      id = R.id.zx_top_time_net;
      ZxTopTimeNetView zxTopTimeNet = ViewBindings.findChildViewById(rootView, id);
      if (zxTopTimeNet == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, and the arguments follow the constructor's
      // parameter order exactly.
      return new ActivityTaskCenterBinding((LinearLayout) rootView, activityCenterContainer,
          bigWheelContainer, bottomRightHand, countDownTextView, dialChanceResult, ivClose,
          lyActive, lyBody, lyEatMakeMoneyContainer, lyInviteFriends, lyNavigation, lyWatchAds,
          lyWatchVideo, lyWathcNews, panImageView, recordTextView, rulesItemView, startBigWheel,
          startWheelBottom, startWheelLastTimeTextView, topTitleImageView, tvEatMakeMoney,
          tvGetCash, tvInviteFriends, tvLotoryCounts, tvRateCoins, tvRateRmb, tvWatchAds,
          tvWatchVideo, tvWathcNews, wheelFinishFlag, zxTopTimeNet);
    }
    // Reached only after a break. getResourceName turns the failed id into its package:type/entry
    // name, so a missing iv_close yields a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended to a fixed prefix and thrown as a NullPointerException; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
