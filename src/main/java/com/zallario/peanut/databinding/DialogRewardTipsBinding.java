/*
 * Wraps the inflated dialog_reward_tips layout in one object holding typed references to seventeen
 * views: the ConstraintLayout root and sixteen views inside it. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated view to bind. Both paths
 * end in bind, which resolves every child by ID in a fixed order and hands the results to the
 * private constructor. If any lookup comes back null, bind stops at that ID and throws, so a
 * returned binding always has every field set.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallario.peanut.R;
import com.zalroro.common.widget.AutoScaleTextView;

public final class DialogRewardTipsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; it is the same object stored in
   * lyRewardTipsRootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRewardTipsBack;

  @NonNull
  public final ImageView ivRewardTipsBg;

  @NonNull
  public final ImageView ivRewardTipsBg2;

  @NonNull
  public final ImageView ivRewardTipsBottomAdvIcon;

  @NonNull
  public final ImageView ivRewardTipsGoldCoinsIcon;

  @NonNull
  public final ConstraintLayout lyRewardTipsBgContainer;

  @NonNull
  public final ConstraintLayout lyRewardTipsBottomBtnContainer;

  @NonNull
  public final ConstraintLayout lyRewardTipsContentContainer;

  @NonNull
  public final ConstraintLayout lyRewardTipsGoldCoinsContainer;

  @NonNull
  public final ConstraintLayout lyRewardTipsLayoutContainer;

  @NonNull
  public final ConstraintLayout lyRewardTipsLotteryBtnContainer;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout lyRewardTipsRootContainer;

  @NonNull
  public final AutoScaleTextView tvBottomBtnTips;

  @NonNull
  public final AutoScaleTextView tvRewardTipsGoldCoins;

  @NonNull
  public final AutoScaleTextView tvRewardTipsLotteryBtn;

  @NonNull
  public final AutoScaleTextView tvRewardTipsLotteryBtn2;

  @NonNull
  public final AutoScaleTextView tvRewardTipsLotteryBtn3;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private DialogRewardTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRewardTipsBack, @NonNull ImageView ivRewardTipsBg,
      @NonNull ImageView ivRewardTipsBg2, @NonNull ImageView ivRewardTipsBottomAdvIcon,
      @NonNull ImageView ivRewardTipsGoldCoinsIcon,
      @NonNull ConstraintLayout lyRewardTipsBgContainer,
      @NonNull ConstraintLayout lyRewardTipsBottomBtnContainer,
      @NonNull ConstraintLayout lyRewardTipsContentContainer,
      @NonNull ConstraintLayout lyRewardTipsGoldCoinsContainer,
      @NonNull ConstraintLayout lyRewardTipsLayoutContainer,
      @NonNull ConstraintLayout lyRewardTipsLotteryBtnContainer,
      @NonNull ConstraintLayout lyRewardTipsRootContainer,
      @NonNull AutoScaleTextView tvBottomBtnTips,
      @NonNull AutoScaleTextView tvRewardTipsGoldCoins,
      @NonNull AutoScaleTextView tvRewardTipsLotteryBtn,
      @NonNull AutoScaleTextView tvRewardTipsLotteryBtn2,
      @NonNull AutoScaleTextView tvRewardTipsLotteryBtn3) {
    this.rootView = rootView;
    this.ivRewardTipsBack = ivRewardTipsBack;
    this.ivRewardTipsBg = ivRewardTipsBg;
    this.ivRewardTipsBg2 = ivRewardTipsBg2;
    this.ivRewardTipsBottomAdvIcon = ivRewardTipsBottomAdvIcon;
    this.ivRewardTipsGoldCoinsIcon = ivRewardTipsGoldCoinsIcon;
    this.lyRewardTipsBgContainer = lyRewardTipsBgContainer;
    this.lyRewardTipsBottomBtnContainer = lyRewardTipsBottomBtnContainer;
    this.lyRewardTipsContentContainer = lyRewardTipsContentContainer;
    this.lyRewardTipsGoldCoinsContainer = lyRewardTipsGoldCoinsContainer;
    this.lyRewardTipsLayoutContainer = lyRewardTipsLayoutContainer;
    this.lyRewardTipsLotteryBtnContainer = lyRewardTipsLotteryBtnContainer;
    this.lyRewardTipsRootContainer = lyRewardTipsRootContainer;
    this.tvBottomBtnTips = tvBottomBtnTips;
    this.tvRewardTipsGoldCoins = tvRewardTipsGoldCoins;
    this.tvRewardTipsLotteryBtn = tvRewardTipsLotteryBtn;
    this.tvRewardTipsLotteryBtn2 = tvRewardTipsLotteryBtn2;
    this.tvRewardTipsLotteryBtn3 = tvRewardTipsLotteryBtn3;
  }

  /**
   * Declares ConstraintLayout instead of plain View, narrowing the ViewBinding return type so
   * callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root receives no layout parameters generated
   * by a container.
   */
  @NonNull
  public static DialogRewardTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always refused here, so the root gets layout
    // parameters generated by that parent while attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_reward_tips, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated views and views supplied to bind go
    // through the same ID checks.
    return bind(root);
  }

  @NonNull
  public static DialogRewardTipsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for; after a break it still holds the ID that failed,
    // which the code after the block turns into the error message.
    int id;
    // Labeled block used as a single failure exit: each null lookup breaks out of it, and success
    // returns from inside it. Lookups run in a fixed order, so only the first missing ID is
    // reported; for example, if iv_reward_tips_back is found but iv_reward_tips_bg is not, id is
    // left at R.id.iv_reward_tips_bg and the later IDs are never checked.
    missingId: {
      id = R.id.iv_reward_tips_back;
      // findChildViewById searches the children of the root and their descendants, not the root
      // itself, and returns null when nothing matches.
      ImageView ivRewardTipsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipsBack == null) {
        break missingId;
      }

      id = R.id.iv_reward_tips_bg;
      ImageView ivRewardTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipsBg == null) {
        break missingId;
      }

      id = R.id.iv_reward_tips_bg2;
      ImageView ivRewardTipsBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipsBg2 == null) {
        break missingId;
      }

      id = R.id.iv_reward_tips_bottom_adv_icon;
      ImageView ivRewardTipsBottomAdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipsBottomAdvIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward_tips_gold_coins_icon;
      ImageView ivRewardTipsGoldCoinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipsGoldCoinsIcon == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_bg_container;
      ConstraintLayout lyRewardTipsBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsBgContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_bottom_btn_container;
      ConstraintLayout lyRewardTipsBottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsBottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_content_container;
      ConstraintLayout lyRewardTipsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsContentContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_gold_coins_container;
      ConstraintLayout lyRewardTipsGoldCoinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsGoldCoinsContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_layout_container;
      ConstraintLayout lyRewardTipsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.ly_reward_tips_lottery_btn_container;
      ConstraintLayout lyRewardTipsLotteryBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRewardTipsLotteryBtnContainer == null) {
        break missingId;
      }

      // Needs no lookup because this container is rootView itself; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and no missing-ID message
      // is produced for it.
      ConstraintLayout lyRewardTipsRootContainer = (ConstraintLayout) rootView;

      id = R.id.tv_bottom_btn_tips;
      AutoScaleTextView tvBottomBtnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtnTips == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips_gold_coins;
      AutoScaleTextView tvRewardTipsGoldCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTipsGoldCoins == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips_lottery_btn;
      AutoScaleTextView tvRewardTipsLotteryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTipsLotteryBtn == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips_lottery_btn2;
      AutoScaleTextView tvRewardTipsLotteryBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTipsLotteryBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_reward_tips_lottery_btn3;
      AutoScaleTextView tvRewardTipsLotteryBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTipsLotteryBtn3 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; rootView is passed twice, once as the
      // private root and once as lyRewardTipsRootContainer.
      return new DialogRewardTipsBinding((ConstraintLayout) rootView, ivRewardTipsBack,
          ivRewardTipsBg, ivRewardTipsBg2, ivRewardTipsBottomAdvIcon, ivRewardTipsGoldCoinsIcon,
          lyRewardTipsBgContainer, lyRewardTipsBottomBtnContainer, lyRewardTipsContentContainer,
          lyRewardTipsGoldCoinsContainer, lyRewardTipsLayoutContainer,
          lyRewardTipsLotteryBtnContainer, lyRewardTipsRootContainer, tvBottomBtnTips,
          tvRewardTipsGoldCoins, tvRewardTipsLotteryBtn, tvRewardTipsLotteryBtn2,
          tvRewardTipsLotteryBtn3);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:type/entry, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no try block; the
    // message names the view that the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
