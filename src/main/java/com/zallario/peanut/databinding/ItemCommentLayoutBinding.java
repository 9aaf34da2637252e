/*
 * Holds typed references to the comment item layout: its outer LinearLayout root and sixteen views
 * found inside it by id. Either inflate overload builds the tree from R.layout.item_comment_layout
 * and passes it to bind. bind looks up every id in turn and calls the private constructor only
 * after all are found, so an existing instance never has an unset field. If any view is absent,
 * bind throws before any object exists and names the first absent one.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.shape.view.ShapeTextView;
import com.zallario.ui.textview.ExpandableTextView;

@SuppressWarnings("all")
public final class ItemCommentLayoutBinding implements ViewBinding {
  /**
   * The layout's outermost view, which is the view given to bind itself rather than one found by
   * lookup, exposed only through getRoot.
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
  public final RelativeLayout llCommentContent;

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

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemCommentLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPrise,
      @NonNull ImageView imgUserHead, @NonNull ImageView ivShowMore,
      @NonNull RelativeLayout llCommentContent, @NonNull LinearLayout llParentComment,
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

  /**
   * With no parent, the root's layout attributes from the XML are not resolved against any
   * container and the view stays unattached.
   */
  @NonNull
  public static ItemCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.item_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order from img_prise through tv_user_name. rootView must be a
   * LinearLayout, or the cast at construction throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ItemCommentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if img_prise and img_user_head are found but iv_show_more is not, the break
    // leaves id equal to R.id.iv_show_more, even when later views are also missing.
    missingId: {
      id = R.id.img_prise;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root would not match.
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
      RelativeLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemCommentLayoutBinding((LinearLayout) rootView, imgPrise, imgUserHead, ivShowMore,
          llCommentContent, llParentComment, lottiePrise, lyBottomTip, lyPrise, lyShowMoreComment,
          rcyCommentChild, tvCommentContent, tvPriseCount, tvRepeat, tvShowMoreCommentCount, tvTime,
          tvUserName);
    }
    // Converts the numeric id to a resource name of the form package:id/entry, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
