/*
 * Inflates the item_bottom_comment_layout resource and keeps typed references to its LinearLayout
 * root and sixteen named child views. These include a RecyclerView, several LinearLayout
 * containers and a LottieAnimationView. Callers either use inflate, which builds the tree and
 * passes it to bind, or call bind on an existing tree. bind resolves every id in a fixed order and
 * constructs the holder only when none is missing, so every field of an instance is non-null. bind
 * only finds views: it sets no text, adapter, listener or visibility, and leaves all of that to
 * the code holding the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zallario.ui.textview.ExpandableTextView;

/**
 * Instances come only from bind because the constructor is private; each field is final and
 * assigned exactly once.
 */
public final class ItemBottomCommentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as LinearLayout because bind casts the root it receives to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPrise;

  @NonNull
  public final ImageView imgUserHead;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final LinearLayout llCommentContent;

  @NonNull
  public final LinearLayout llParentComment;

  @NonNull
  public final LottieAnimationView lottiePrise;

  @NonNull
  public final LinearLayout lyBottomTip;

  @NonNull
  public final LinearLayout lyPrise;

  @NonNull
  public final LinearLayout lyShowMoreComment;

  /**
   * This is found like the other views, but nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcyCommentChild;

  @NonNull
  public final ExpandableTextView tvCommentContent;

  @NonNull
  public final TextView tvPriseCount;

  @NonNull
  public final ShapeTextView tvRepeat;

  @NonNull
  public final TextView tvShowMoreCommentCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ItemBottomCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPrise, @NonNull ImageView imgUserHead, @NonNull ImageView ivShowMore,
      @NonNull LinearLayout llCommentContent, @NonNull LinearLayout llParentComment,
      @NonNull LottieAnimationView lottiePrise, @NonNull LinearLayout lyBottomTip,
      @NonNull LinearLayout lyPrise, @NonNull LinearLayout lyShowMoreComment,
      @NonNull RecyclerView rcyCommentChild, @NonNull ExpandableTextView tvCommentContent,
      @NonNull TextView tvPriseCount, @NonNull ShapeTextView tvRepeat,
      @NonNull TextView tvShowMoreCommentCount, @NonNull TextView tvTime,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgPrise = imgPrise;
    this.imgUserHead = imgUserHead;
    this.ivShowMore = ivShowMore;
    this.llCommentContent = llCommentContent;
    this.llParentComment = llParentComment;
    this.lottiePrise = lottiePrise;
    this.lyBottomTip = lyBottomTip;
    this.lyPrise = lyPrise;
    this.lyShowMoreComment = lyShowMoreComment;
    this.rcyCommentChild = rcyCommentChild;
    this.tvCommentContent = tvCommentContent;
    this.tvPriseCount = tvPriseCount;
    this.tvRepeat = tvRepeat;
    this.tvShowMoreCommentCount = tvShowMoreCommentCount;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout params and is added to no view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToRoot false, so the layout's own root comes back
    // instead of the parent; a given parent still provides layout params.
    View root = inflater.inflate(R.layout.item_bottom_comment_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child view throws even though the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static ItemBottomCommentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The sixteen lookups run in this order and stop at the first null, so only one id is
    // reported. For example, if iv_show_more and rcy_comment_child are both absent, id is left at
    // R.id.iv_show_more and the message names only that view.
    missingId: {
      id = R.id.img_prise;
      ImageView imgPrise = ViewBindings.findChildViewById(rootView, id);
      if (imgPrise == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      ImageView imgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHead == null) {
        break missingId;
      }

      id = R.id.iv_show_more;
      ImageView ivShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.ll_comment_content;
      LinearLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContent == null) {
        break missingId;
      }

      id = R.id.ll_parent_comment;
      LinearLayout llParentComment = ViewBindings.findChildViewById(rootView, id);
      if (llParentComment == null) {
        break missingId;
      }

      id = R.id.lottie_prise;
      LottieAnimationView lottiePrise = ViewBindings.findChildViewById(rootView, id);
      if (lottiePrise == null) {
        break missingId;
      }

      id = R.id.ly_bottom_tip;
      LinearLayout lyBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomTip == null) {
        break missingId;
      }

      id = R.id.ly_prise;
      LinearLayout lyPrise = ViewBindings.findChildViewById(rootView, id);
      if (lyPrise == null) {
        break missingId;
      }

      id = R.id.ly_show_more_comment;
      LinearLayout lyShowMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (lyShowMoreComment == null) {
        break missingId;
      }

      id = R.id.rcy_comment_child;
      RecyclerView rcyCommentChild = ViewBindings.findChildViewById(rootView, id);
      if (rcyCommentChild == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      ExpandableTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_prise_count;
      TextView tvPriseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPriseCount == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      ShapeTextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_show_more_comment_count;
      TextView tvShowMoreCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups found a view; a root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      return new ItemBottomCommentLayoutBinding((LinearLayout) rootView, imgPrise, imgUserHead,
          ivShowMore, llCommentContent, llParentComment, lottiePrise, lyBottomTip, lyPrise,
          lyShowMoreComment, rcyCommentChild, tvCommentContent, tvPriseCount, tvRepeat,
          tvShowMoreCommentCount, tvTime, tvUserName);
    }
    // The numeric id becomes its full resource name here, so the exception text points at the view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
