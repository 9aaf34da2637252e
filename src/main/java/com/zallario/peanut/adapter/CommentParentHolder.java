/*
 * Binds one top-level comment row in a RecyclerView: avatar, name, text, time, like state and
 * count, a nested list of replies, an expand or collapse toggle and an end-of-list tip. bind fills
 * every view from a CommentItemBean and wires the click handlers. The like handler calls
 * likeComment, which sends the request through VideoHttpApi and changes the bean and views only
 * after the server reports success. Reply taps, expand and collapse go to CommentActionListener,
 * and some taps also post events on the default EventBus. setListener must be called before any
 * click arrives, because the handlers call the listener without a null check.
 */
package com.zallario.peanut.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.zallario.base.utils.MainHandler;
import com.zallario.base.utils.ResUtil;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.CommentItemBean;
import com.zallario.peanut.http.VideoHttpApi;
import com.zallario.ui.textview.ExpandableTextView;
import com.zalroro.common.bean.BaseBean;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.globle.GlideOptions;
import com.zalroro.common.util.ClickThrottle;
import com.zalroro.common.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import com.zallario.peanut.event.CommentRepeatEvent;
import com.zallario.peanut.event.CommentPriseEvent;
import com.zallario.peanut.event.CommentMoreRepeatEvent;

import com.zalroro.common.util.CheckUtils;

public class CommentParentHolder extends RecyclerView.ViewHolder {
    private TextView userName;
    private TextView timeText;
    private ExpandableTextView contentText;
    private ImageView headImage;
    private LinearLayout priseLayout;
    private ImageView priseImage;
    private TextView priseCount;
    private TextView repeatText;
    public RecyclerView childRecycler;
    public GridLayoutManager childLayoutManager;
    public LinearLayout showMoreLayout;

    private LinearLayout bottomTipLayout;
    private TextView showMoreText;
    /**
     * Item from the latest successful bind. likeComment compares its captured item with this to
     * tell whether the holder was rebound while a request was in flight.
     */
    private CommentItemBean commentItem;
    private Context context;
    /**
     * Rebuilt on every bind that has replies. The collapse handler uses it to report which rows
     * were removed.
     */
    public CommentChildAdapter childAdapter;
    private CommentActionListener listener;
    private View contentView;
    private LottieAnimationView priseAnimation;
    private ImageView showMoreIcon;
    private View parentLayout;


    /**
     * Callbacks to the owner: onCommentClick for taps on this comment or one of its replies,
     * reloadChildComments when the expand label is tapped, and loadChildComments after a collapse
     * has cut the reply list back to two.
     */
    public interface CommentActionListener {
        void onCommentClick(CommentItemBean comment, int parentPosition);

        void reloadChildComments(String comment_id);

        void loadChildComments(String comment_id);

    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Views are looked up once here and reused across binds. The reply list starts hidden, and
     * only bind shows it when reply_count is above zero. Nested scrolling is off so the inner list
     * does not take part in nested scrolling with the outer list.
     */
    public CommentParentHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.ll_comment_content);
        parentLayout = itemView.findViewById(R.id.ll_parent_comment);
        headImage = itemView.findViewById(R.id.img_user_head);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        contentText = (ExpandableTextView) itemView.findViewById(R.id.tv_comment_content);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        repeatText = (TextView) itemView.findViewById(R.id.tv_repeat);
        priseLayout = (LinearLayout) itemView.findViewById(R.id.ly_prise);
        priseImage = (ImageView) itemView.findViewById(R.id.img_prise);
        priseCount = (TextView) itemView.findViewById(R.id.tv_prise_count);
        childRecycler = (RecyclerView) itemView.findViewById(R.id.rcy_comment_child);
        showMoreLayout = itemView.findViewById(R.id.ly_show_more_comment);
        showMoreText = itemView.findViewById(R.id.tv_show_more_comment_count);
        showMoreIcon = itemView.findViewById(R.id.iv_show_more);
        bottomTipLayout = itemView.findViewById(R.id.ly_bottom_tip);
        childRecycler.setNestedScrollingEnabled(false);
        childRecycler.setVisibility(View.GONE);
        priseAnimation = itemView.findViewById(R.id.lottie_prise);
    }

    private void clearParentBackground() {
        parentLayout.setBackground(null);
    }

    /**
     * Returns without touching any view when item is null or CheckUtils reports the context as
     * bad, so the row keeps whatever the previous bind set. isSmall is only passed on to the child
     * adapter.
     */
    public void bind(CommentItemBean item, int parentPosition, Context context, boolean isSmall) {
        if (item == null || CheckUtils.Companion.isBadContext(context)) {
            return;
        }
        this.context = context;
        commentItem = item;
        boolean isShowMore = true;
        if (parentLayout != null) {
            if (commentItem.isTop) {
                parentLayout.setBackgroundColor(Color.parseColor("#80353844"));
            } else {
                parentLayout.setBackground(null);
            }
            // Pinned (isTop) comments get a tinted background, and this task clears it through
            // MainHandler after a delay of 2000, so the highlight is temporary. The task clears
            // the row for whatever item the holder shows by then.
            MainHandler.INSTANCE.postDelay(2000, () -> {
                clearParentBackground();
            });
        }


        // The avatar loads through Glide with a Referer header added to the request. A null or
        // empty head_img falls back to the bundled placeholder.
        if (!TextUtils.isEmpty(commentItem.head_img)) {
            GlideUrl imageUrl = new GlideUrl(commentItem.head_img, new LazyHeaders.Builder().addHeader("Referer", "http://app.example").build());
            Glide.with(context).load(imageUrl).apply(GlideOptions.AVATAR_OPTIONS).into(headImage);
        } else {
            headImage.setImageResource(R.mipmap.icon_comment_photo);
        }
        userName.setText(commentItem.nickname);
        contentText.setContent(commentItem.content);
        // Hides any like animation left from an earlier item, so a recycled row starts with the
        // static icon.
        priseAnimation.setVisibility(View.INVISIBLE);
        timeText.setText(commentItem.fetchDisplayCreateTime());

        // Only 0 counts as not liked; any other value shows the red liked state.
        if (commentItem.is_like == 0) {
            priseImage.setImageResource(R.mipmap.icon_comment_like_gray);
            priseCount.setTextColor(ContextCompat.getColor(context, R.color.text_prise_gray));

        } else {
            priseImage.setImageResource(R.mipmap.icon_comment_like_red);
            priseCount.setTextColor(ContextCompat.getColor(context, R.color.text_prise_red));
        }
        priseCount.setText("" + commentItem.like_count);
        // Expand is shown when the server has more replies than are loaded and they are not marked
        // exhausted. Otherwise collapse is shown when more than two are loaded, and in every other
        // case the toggle is hidden. Example: reply_count 5 with 2 loaded and nomore_child_comment
        // 0 gives expand. With 5 loaded, 5 is not above 5 but the list is over two, so it gives
        // collapse.
        if (commentItem.reply_count > commentItem.sub_comment_list.size() && commentItem.nomore_child_comment == 0) {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreIcon.setImageResource(R.mipmap.button_comment_more);
            showMoreText.setText("展开更多回复");
            isShowMore = true;
        } else if (commentItem.reply_count > 0 && commentItem.sub_comment_list.size() > 2) {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreText.setText("收起");
            showMoreIcon.setImageResource(R.mipmap.button_comment_retract);
            isShowMore = false;
        } else {
            showMoreLayout.setVisibility(View.GONE);
        }

        if (1 == commentItem.is_bottom) {
            bottomTipLayout.setVisibility(View.VISIBLE);
        } else {
            bottomTipLayout.setVisibility(View.GONE);
        }

        // A one-span GridLayoutManager lays the replies out as a single column. Manager and
        // adapter are created anew on each bind, and a tap on a reply is forwarded as
        // onCommentClick with this row's parent position.
        if (commentItem.reply_count > 0) {
            childRecycler.setVisibility(View.VISIBLE);
            childLayoutManager = new GridLayoutManager(context, 1);
            childRecycler.setLayoutManager(childLayoutManager);
            childAdapter = new CommentChildAdapter(context, parentPosition, isSmall);
            childAdapter.setComments(commentItem.sub_comment_list);
            childRecycler.setAdapter(childAdapter);
            childAdapter.setListener(new CommentChildAdapter.ChildActionListener() {
                @Override
                public void onRepeat(CommentItemBean item, int parentPosition) {
                    listener.onCommentClick(item, parentPosition);
                }

                @Override
                public void doClick(int position) {

                }
            });
        } else {

            childRecycler.setVisibility(View.GONE);
        }

        priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state sent is the opposite of the current is_like. Only a like posts
                // CommentPriseEvent, and it carries like_count from before the server confirms.
                // Views change later in likeComment, and only on success.
                if (commentItem.is_like == 0) {
                    likeComment(commentItem.id, 1);
                    EventBus.getDefault().post(new CommentPriseEvent("1", "0", commentItem.like_count + ""));
                } else {
                    likeComment(commentItem.id, 0);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops a tap that follows the previous one too quickly, so a double
                // tap does not fire onCommentClick twice. CommentRepeatEvent is posted before the
                // callback.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CommentRepeatEvent("0"));
                listener.onCommentClick(commentItem, parentPosition);
            }
        });


        // isShowMore is reassigned above, so the anonymous listener needs an effectively final
        // copy to capture. The copy fixes the tap action to the state computed in this bind.
        boolean loadMoreFinal = isShowMore;
        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommentMoreRepeatEvent());
                // Any exception from the listener or the list changes is caught and printed, so it
                // never escapes onClick.
                try {
                    if (loadMoreFinal) {
                        listener.reloadChildComments(commentItem.id);
                    } else {
                        // collapse back to the first two replies
                        if (commentItem.sub_comment_list.size() > 2) {
                            // Example: with 5 loaded replies, removedCount is 3, subList(2,
                            // 5).clear() drops indexes 2 to 4 from the bean's list, and
                            // notifyItemRangeRemoved(2, 3) tells the child adapter which rows
                            // went.
                            int removedCount = commentItem.sub_comment_list.size() - 2;
                            commentItem.sub_comment_list.subList(2, commentItem.sub_comment_list.size()).clear();

                            childAdapter.notifyItemRangeRemoved(2, removedCount);
                            // Resets paging to its initial -1 and clears the exhausted flag, so
                            // the next reply load for this comment starts over.
                            commentItem.PAGE_CHILD = -1;
                            commentItem.nomore_child_comment = 0;
                            listener.loadChildComments(commentItem.id);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Captures commentItem at call time so the response lands on the right bean even after a
     * rebind. likeState is 1 to like and 0 to unlike, and it is sent as a string.
     */
    public void likeComment(String comment_id, int likeState) {
        final CommentItemBean likedItem = commentItem;
        new VideoHttpApi() {
            @Override
            public void initData(String data) {
                BaseBean baseBean = JsonUtils.fromJson2(data, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.resultCode == 1) {
                    // The holder now shows another comment, so only the old bean's flag and count
                    // change. No view is touched, because the views belong to the new item.
                    if (likedItem != commentItem) {
                        likedItem.is_like = likeState == 0 ? 0 : 1;
                        likedItem.like_count = likedItem.like_count + (likeState == 0 ? -1 : 1);
                        return;
                    }
                    // Stops any running animation first, so a quick second toggle does not leave
                    // the previous one playing over the icon.
                    priseAnimation.cancelAnimation();
                    priseAnimation.setVisibility(View.INVISIBLE);
                    if (likeState == 0) {
                        commentItem.is_like = 0;
                        priseImage.setImageResource(R.mipmap.icon_comment_like_gray);
                        commentItem.like_count = commentItem.like_count - 1;
                        priseCount.setTextColor(ResUtil.INSTANCE.getColor(R.color.text_prise_gray));
                    } else {
                        AppInitializer.crashCount++;
                        commentItem.is_like = 1;
                        priseImage.setImageResource(R.mipmap.icon_comment_like_red);
                        commentItem.like_count = commentItem.like_count + 1;
                        priseCount.setTextColor(ResUtil.INSTANCE.getColor(R.color.text_prise_red));
                        priseAnimation.setImageAssetsFolder("imageslike/");
                        priseAnimation.setVisibility(View.VISIBLE);
                        priseAnimation.setAnimation("like.json");
                        priseAnimation.loop(false);
                        priseAnimation.playAnimation();
                        // Old listeners are cleared before adding a new one, so they do not pile
                        // up on the animation view across likes. The start callback hides the
                        // static icon, and end and cancel bring it back.
                        priseAnimation.removeAllAnimatorListeners();
                        priseAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                priseImage.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                priseAnimation.setVisibility(View.INVISIBLE);
                                priseImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                priseImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }

                    // The count text is refreshed in both directions: like_count 9 becomes 10
                    // after a like and 8 after an unlike.
                    priseCount.setText(commentItem.like_count + "");
                }
            }

            @Override
            public void initFailure() {

            }
        }.likeVideoComment(comment_id, likeState + "");
    }


}
