/*
 * Binds the views of the layout_music_landscape_control_view layout resource into one object that
 * holds a typed, final reference to each of its 41 child views, plus the FrameLayout root. The
 * inflate methods build the view tree from that resource and hand its root to bind. bind looks up
 * every child by resource ID and either passes all of them to the private constructor or throws,
 * naming the first ID it could not find. Callers can also call bind directly on a tree they
 * inflated themselves, provided its root is a FrameLayout. The fields are set once in the
 * constructor and never reassigned, and the class holds no other state.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zallario.peanut.R;
import com.zallario.ui.shape.layout.ShapeLinearLayout;

/**
 * Each public field is filled by bind only after a non-null lookup, so callers can use any of them
 * without a null check for as long as the binding exists.
 */
public final class LayoutMusicLandscapeControlViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root as a FrameLayout
   * without a separate cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivGoMineCenter;

  @NonNull
  public final ImageView ivGoVideoList;

  @NonNull
  public final ImageView ivNetType;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPrize;

  @NonNull
  public final ImageView ivQuitApp;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llAuditInfo;

  @NonNull
  public final LinearLayout llBottomContent;

  @NonNull
  public final LinearLayout llCollectContent;

  /**
   * Typed as RelativeLayout despite its ll prefix, so the layout must declare ll_comment_content
   * on a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout llCommentContent;

  @NonNull
  public final LinearLayout llPrizeContent;

  @NonNull
  public final LinearLayout llRightContent;

  @NonNull
  public final LinearLayout llTitleDes;

  /**
   * Both Lottie fields require a LottieAnimationView under their IDs; a plain ImageView with the
   * same ID would fail the cast in bind.
   */
  @NonNull
  public final LottieAnimationView lottieCollect;

  @NonNull
  public final LottieAnimationView lottiePrize;

  @NonNull
  public final RelativeLayout rlCommentContent;

  @NonNull
  public final RelativeLayout rlControlContent;

  /**
   * Declared as a plain View, so the layout may put rl_msg_tip on any view class and bind will
   * accept it.
   */
  @NonNull
  public final View rlMsgTip;

  @NonNull
  public final TextView sysTime;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvEmotion;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvGoSearch;

  @NonNull
  public final TextView tvHotTip;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvKeypointDes;

  @NonNull
  public final TextView tvParam;

  @NonNull
  public final TextView tvPrizeCount;

  /**
   * Typed as ShapeLinearLayout despite its tv prefix, so the view under tv_tag_des must be that
   * class or a subclass of it, not a TextView.
   */
  @NonNull
  public final ShapeLinearLayout tvTagDes;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private, so the only way to get an instance is through bind, which is also what both inflate
   * overloads end in. It stores the references it is given without checking them, and relies on
   * bind having rejected any null.
   */
  private LayoutMusicLandscapeControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivBattery, @NonNull ImageView ivBrightness, @NonNull ImageView ivCollect,
      @NonNull ImageView ivComment, @NonNull ImageView ivGoMineCenter,
      @NonNull ImageView ivGoVideoList, @NonNull ImageView ivNetType, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPrize, @NonNull ImageView ivQuitApp, @NonNull ImageView ivShare,
      @NonNull ImageView ivSpeed, @NonNull ImageView ivVoice, @NonNull LinearLayout llAuditInfo,
      @NonNull LinearLayout llBottomContent, @NonNull LinearLayout llCollectContent,
      @NonNull RelativeLayout llCommentContent, @NonNull LinearLayout llPrizeContent,
      @NonNull LinearLayout llRightContent, @NonNull LinearLayout llTitleDes,
      @NonNull LottieAnimationView lottieCollect, @NonNull LottieAnimationView lottiePrize,
      @NonNull RelativeLayout rlCommentContent, @NonNull RelativeLayout rlControlContent,
      @NonNull View rlMsgTip, @NonNull TextView sysTime, @NonNull LinearLayout titleContainer,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvEmotion, @NonNull TextView tvFeedBack, @NonNull TextView tvGoSearch,
      @NonNull TextView tvHotTip, @NonNull TextView tvInfo, @NonNull TextView tvKeypointDes,
      @NonNull TextView tvParam, @NonNull TextView tvPrizeCount,
      @NonNull ShapeLinearLayout tvTagDes, @NonNull TextView tvTitleDes) {
    // Each parameter goes to the field of the same name. Swapping two arguments of the same type
    // in the call from bind would compile but bind the wrong views.
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivBrightness = ivBrightness;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivGoMineCenter = ivGoMineCenter;
    this.ivGoVideoList = ivGoVideoList;
    this.ivNetType = ivNetType;
    this.ivPlay = ivPlay;
    this.ivPrize = ivPrize;
    this.ivQuitApp = ivQuitApp;
    this.ivShare = ivShare;
    this.ivSpeed = ivSpeed;
    this.ivVoice = ivVoice;
    this.llAuditInfo = llAuditInfo;
    this.llBottomContent = llBottomContent;
    this.llCollectContent = llCollectContent;
    this.llCommentContent = llCommentContent;
    this.llPrizeContent = llPrizeContent;
    this.llRightContent = llRightContent;
    this.llTitleDes = llTitleDes;
    this.lottieCollect = lottieCollect;
    this.lottiePrize = lottiePrize;
    this.rlCommentContent = rlCommentContent;
    this.rlControlContent = rlControlContent;
    this.rlMsgTip = rlMsgTip;
    this.sysTime = sysTime;
    this.titleContainer = titleContainer;
    this.tvCollectCount = tvCollectCount;
    this.tvCommentCount = tvCommentCount;
    this.tvEmotion = tvEmotion;
    this.tvFeedBack = tvFeedBack;
    this.tvGoSearch = tvGoSearch;
    this.tvHotTip = tvHotTip;
    this.tvInfo = tvInfo;
    this.tvKeypointDes = tvKeypointDes;
    this.tvParam = tvParam;
    this.tvPrizeCount = tvPrizeCount;
    this.tvTagDes = tvTagDes;
    this.tvTitleDes = tvTitleDes;
  }

  /**
   * Narrows the return type from View to FrameLayout. This is valid because bind casts the root to
   * FrameLayout before constructing the object.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMusicLandscapeControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root of the resource get no parent
    // LayoutParams to apply to. The caller must attach the returned root with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMusicLandscapeControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build LayoutParams
    // for the root from the parent's type. Attaching is then done by hand below, which keeps root
    // pointing at the layout's own FrameLayout rather than at the parent.
    View root = inflater.inflate(R.layout.layout_music_landscape_control_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMusicLandscapeControlViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Every break below jumps past the return at the end of this block to the error path after it.
    // Reaching the return therefore means all 41 lookups succeeded.
    missingId: {
      // Lookups run in the same order as the fields. That order decides which ID is reported: if
      // both iv_back and tv_info were absent, the message would name iv_back.
      id = R.id.bottom_container;
      // The generic result is cast to the declared local type at this assignment. A view of
      // another class carrying this ID throws ClassCastException here, not the
      // NullPointerException used for missing views.
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_go_mine_center;
      ImageView ivGoMineCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivGoMineCenter == null) {
        break missingId;
      }

      id = R.id.iv_go_video_list;
      ImageView ivGoVideoList = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVideoList == null) {
        break missingId;
      }

      id = R.id.iv_net_type;
      ImageView ivNetType = ViewBindings.findChildViewById(rootView, id);
      if (ivNetType == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_prize;
      ImageView ivPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivPrize == null) {
        break missingId;
      }

      id = R.id.iv_quit_app;
      ImageView ivQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitApp == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_audit_info;
      LinearLayout llAuditInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuditInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_content;
      LinearLayout llBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_collect_content;
      LinearLayout llCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_comment_content;
      RelativeLayout llCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContent == null) {
        break missingId;
      }

      id = R.id.ll_prize_content;
      LinearLayout llPrizeContent = ViewBindings.findChildViewById(rootView, id);
      if (llPrizeContent == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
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

      id = R.id.lottie_prize;
      LottieAnimationView lottiePrize = ViewBindings.findChildViewById(rootView, id);
      if (lottiePrize == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentContent == null) {
        break missingId;
      }

      id = R.id.rl_control_content;
      RelativeLayout rlControlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlControlContent == null) {
        break missingId;
      }

      id = R.id.rl_msg_tip;
      // Assigned to a plain View, so this lookup is the one step in the chain that cannot fail on
      // the view's class.
      View rlMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgTip == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = ViewBindings.findChildViewById(rootView, id);
      if (sysTime == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_emotion;
      TextView tvEmotion = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotion == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_go_search;
      TextView tvGoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSearch == null) {
        break missingId;
      }

      id = R.id.tv_hot_tip;
      TextView tvHotTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTip == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_keypoint_des;
      TextView tvKeypointDes = ViewBindings.findChildViewById(rootView, id);
      if (tvKeypointDes == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      id = R.id.tv_prize_count;
      TextView tvPrizeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      // A custom view type is required here. Any view under tv_tag_des that is not a
      // ShapeLinearLayout fails the implicit cast.
      ShapeLinearLayout tvTagDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only here, after all lookups pass. A tree
      // whose children all match but whose root is another ViewGroup throws ClassCastException at
      // this point.
      return new LayoutMusicLandscapeControlViewBinding((FrameLayout) rootView, bottomContainer,
          ivBack, ivBattery, ivBrightness, ivCollect, ivComment, ivGoMineCenter, ivGoVideoList,
          ivNetType, ivPlay, ivPrize, ivQuitApp, ivShare, ivSpeed, ivVoice, llAuditInfo,
          llBottomContent, llCollectContent, llCommentContent, llPrizeContent, llRightContent,
          llTitleDes, lottieCollect, lottiePrize, rlCommentContent, rlControlContent, rlMsgTip,
          sysTime, titleContainer, tvCollectCount, tvCommentCount, tvEmotion, tvFeedBack,
          tvGoSearch, tvHotTip, tvInfo, tvKeypointDes, tvParam, tvPrizeCount, tvTagDes,
          tvTitleDes);
    }
    // Turns the int ID left by the failing step into its full resource name, in package:type/entry
    // form, so the message shows a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so bind either yields a complete
    // binding or fails outright and never hands back a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
