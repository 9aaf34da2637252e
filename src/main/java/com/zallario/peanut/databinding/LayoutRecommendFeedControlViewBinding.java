/*
 * Binds the recommend-feed control layout to typed fields for its buttons, seek bar, counters and
 * collect animation. Both inflate overloads inflate the layout and pass its root to bind, which
 * finds each child by ID in a fixed order and passes the results to the private constructor. Every
 * view is required: the first ID not found stops binding with a NullPointerException naming it.
 * The root is both the value of getRoot and the flRecommendFeedController field.
 */
package com.zallario.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.peanut.widget.TickSeekBar;

public final class LayoutRecommendFeedControlViewBinding implements ViewBinding {
  /**
   * Set only by bind, to the inflated root cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final Button btnAllDrama;

  @NonNull
  public final Button btnExpend;

  @NonNull
  public final ConstraintLayout clDescContainer;

  /**
   * Not looked up by ID: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flRecommendFeedController;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llHistoryContent;

  @NonNull
  public final LinearLayout llRightContent;

  /**
   * Typed as ConstraintLayout despite its ll prefix; a view of another class under this ID fails
   * binding with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llTitleContainer;

  @NonNull
  public final LinearLayout llTitleDes;

  @NonNull
  public final LottieAnimationView lottieCollect;

  @NonNull
  public final RelativeLayout rlSeekBar;

  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvDramaCount;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final TextView tvPrizeCount;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only when every
   * lookup has found a view.
   */
  private LayoutRecommendFeedControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull Button btnAllDrama,
      @NonNull Button btnExpend, @NonNull ConstraintLayout clDescContainer,
      @NonNull FrameLayout flRecommendFeedController, @NonNull ImageView ivCollect,
      @NonNull ImageView ivHistory, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llCollectContent, @NonNull LinearLayout llHistoryContent,
      @NonNull LinearLayout llRightContent, @NonNull ConstraintLayout llTitleContainer,
      @NonNull LinearLayout llTitleDes, @NonNull LottieAnimationView lottieCollect,
      @NonNull RelativeLayout rlSeekBar, @NonNull TickSeekBar seekBar,
      @NonNull TextView tvCollectCount, @NonNull TextView tvDramaCount,
      @NonNull TextView tvKeypointDes, @NonNull TextView tvPrizeCount,
      @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnAllDrama = btnAllDrama;
    this.btnExpend = btnExpend;
    this.clDescContainer = clDescContainer;
    this.flRecommendFeedController = flRecommendFeedController;
    this.ivCollect = ivCollect;
    this.ivHistory = ivHistory;
    this.ivPlay = ivPlay;
    this.llCollectContent = llCollectContent;
    this.llHistoryContent = llHistoryContent;
    this.llRightContent = llRightContent;
    this.llTitleContainer = llTitleContainer;
    this.llTitleDes = llTitleDes;
    this.lottieCollect = lottieCollect;
    this.rlSeekBar = rlSeekBar;
    this.seekBar = seekBar;
    this.tvCollectCount = tvCollectCount;
    this.tvDramaCount = tvDramaCount;
    this.tvKeypointDes = tvKeypointDes;
    this.tvPrizeCount = tvPrizeCount;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the caller must place getRoot into a container and supply
   * its layout params.
   */
  @NonNull
  public static LayoutRecommendFeedControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, and attaching is done by hand
   * afterwards; attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static LayoutRecommendFeedControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recommend_feed_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so on a null result the throw below reports exactly that
   * view; the first absent ID in this order is the one named, even if later ones are also absent.
   */
  @NonNull
  public static LayoutRecommendFeedControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this labeled block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_all_drama;
      Button btnAllDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnAllDrama == null) {
        break missingId;
      }

      id = R.id.btn_expend;
      Button btnExpend = ViewBindings.findChildViewById(rootView, id);
      if (btnExpend == null) {
        break missingId;
      }

      id = R.id.cl_desc_container;
      ConstraintLayout clDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDescContainer == null) {
        break missingId;
      }

      // The root is cast without a lookup and without touching id, so a root that is not a
      // FrameLayout throws a ClassCastException here, before any later required view is checked.
      FrameLayout flRecommendFeedController = (FrameLayout) rootView;

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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

      id = R.id.ll_right_content;
      LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      ConstraintLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_des;
      LinearLayout llTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDes == null) {
        break missingId;
      }

      id = R.id.lottie_collect;
      LottieAnimationView lottieCollect = ViewBindings.findChildViewById(rootView, id);
      if (lottieCollect == null) {
        break missingId;
      }

      id = R.id.rl_seek_bar;
      RelativeLayout rlSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_drama_count;
      TextView tvDramaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaCount == null) {
        break missingId;
      }

      id = R.id.tv_keypoint_des;
      TextView tvKeypointDes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeypointDes == null) {
        break missingId;
      }

      id = R.id.tv_prize_count;
      TextView tvPrizeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeCount == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // Receives rootView twice, as root and as flRecommendFeedController, so both fields refer to
      // one view.
      return new LayoutRecommendFeedControlViewBinding((FrameLayout) rootView, bottomContainer,
          btnAllDrama, btnExpend, clDescContainer, flRecommendFeedController, ivCollect, ivHistory,
          ivPlay, llCollectContent, llHistoryContent, llRightContent, llTitleContainer, llTitleDes,
          lottieCollect, rlSeekBar, seekBar, tvCollectCount, tvDramaCount, tvKeypointDes,
          tvPrizeCount, tvTitleDes);
    }
    // Converts the last stored ID to its package:type/entry name, e.g. one ending in
    // id/rl_seek_bar, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
