/*
 * Binds one reply comment to its row: a Glide-loaded avatar, content text with an @-prefix when it
 * answers someone, a relative time, and a like button with a count. Tapping the like area sends
 * the new state through VideoHttpApi. On success the comment is updated and, if the row still
 * shows it, the icon, color and count change and a Lottie heart plays for likes. Tapping the
 * content posts a CommentRepeatEvent and calls the ChildClickListener, which the adapter sets
 * after each bind.
 */
package com.zallario.peanut.adapter;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.zallario.base.utils.ResUtil;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.CommentItemBean;
import com.zallario.peanut.http.VideoHttpApi;
import com.zallario.ui.textview.ExpandableTextView;
import com.zalroro.common.bean.BaseBean;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.globle.GlideOptions;
import com.zalroro.common.util.ClickThrottle;
import com.zalroro.common.util.DateUtils;
import com.zalroro.common.util.JsonUtils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import com.zallario.peanut.event.CommentRepeatEvent;
import com.zallario.peanut.event.CommentPriseEvent;

import com.zalroro.common.util.CheckUtils;

public class CommentChildHolder extends RecyclerView.ViewHolder {

    public interface ChildClickListener {
        void onRepeat(CommentItemBean item, int childPosition);
    }

    private View contentLayout;
    private ImageView headImage;

    private TextView nameText;

    private ExpandableTextView contentText;

    private TextView timeText;

    private TextView repeatText;

    private LinearLayout priseLayout;

    private ImageView priseImage;

    private TextView priseCountText;

    /**
     * Overlay that plays the like animation over priseImage. It is hidden at every bind so that a
     * recycled row starts without it.
     */
    private LottieAnimationView priseAnimation;

    /**
     * The comment currently shown. Rebinding on recycle replaces it, and likeComment checks it
     * before touching any view.
     */
    private CommentItemBean item;

    private ChildClickListener clickListener;

    public CommentChildHolder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_comment_content);
        headImage = itemView.findViewById(R.id.img_user_head);
        nameText = itemView.findViewById(R.id.tv_user_name);
        contentText = itemView.findViewById(R.id.tv_comment_content);
        timeText = itemView.findViewById(R.id.tv_time);
        repeatText = itemView.findViewById(R.id.tv_repeat);
        priseLayout = itemView.findViewById(R.id.ly_prise);
        priseImage = itemView.findViewById(R.id.img_prise);
        priseCountText = itemView.findViewById(R.id.tv_prise_count);
        priseAnimation = itemView.findViewById(R.id.lottie_prise);
    }

    /**
     * isLike is the requested state, 1 to like and 0 to unlike. The change is applied only after
     * the server answers with resultCode 1, so the icon and count never move ahead of the server.
     */
    public void likeComment(String commentId, int isLike) {
        // Captures the comment at request time, because the holder may be rebound to another
        // comment before the asynchronous reply arrives.
        final CommentItemBean target = item;
        new VideoHttpApi() {
            @Override
            public void initData(String json) {
                BaseBean bean = JsonUtils.fromJson2(json, BaseBean.class);
                // A null parse result leaves both the data and the views unchanged.
                if (bean == null) {
                    return;
                }
                if (bean.resultCode == 1) {
                    // The row now shows a different comment, so only the captured data is updated
                    // and it displays correctly when bound again. For example, like_count 5 with
                    // isLike 1 becomes 6.
                    if (item != target) {
                        target.is_like = isLike;
                        target.like_count = target.like_count + (isLike == 0 ? -1 : 1);
                        return;
                    }
                    //点赞成功
                    priseAnimation.cancelAnimation();
                    priseAnimation.setVisibility(View.INVISIBLE);
                    // Unlike: the count drops by one, for example from 6 to 5, and the icon and
                    // count turn gray.
                    if (isLike == 0) {
                        item.is_like = 0;
                        priseImage.setImageResource(R.mipmap.icon_comment_like_gray);
                        item.like_count = item.like_count - 1;
                        priseCountText.setTextColor(ResUtil.INSTANCE.getColor(R.color.text_prise_gray));
                    } else {
                        AppInitializer.crashCount++;
                        item.is_like = 1;
                        priseImage.setImageResource(R.mipmap.icon_comment_like_red);
                        item.like_count = item.like_count + 1;
                        priseCountText.setTextColor(ResUtil.INSTANCE.getColor(R.color.text_prise_red));

                        priseAnimation.setImageAssetsFolder("imageslike/");
                        priseAnimation.setVisibility(View.VISIBLE);
                        priseAnimation.setAnimation("like.json");
                        priseAnimation.loop(false);
                        priseAnimation.playAnimation();
                        // Clears listeners from earlier plays so that repeated likes on this view
                        // do not stack callbacks.
                        priseAnimation.removeAllAnimatorListeners();
                        // The static icon is hidden while the heart plays and is shown again when
                        // the animation ends or is cancelled.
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
                    // Runs after both branches and shows the updated count as plain text.
                    priseCountText.setText(item.like_count + "");
                }
            }

            @Override
            public void initFailure() {

            }
        }.likeVideoComment(commentId, isLike + "");
    }

    public void setClickListener(ChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bind(CommentItemBean item, int position, Context context) {
        // Returns before item is set, so a row that fails this check keeps its previous content
        // and listeners.
        if (CheckUtils.Companion.isBadContext(context)) {
            return;
        }
        this.item = item;

        // Hides the animation overlay so a recycled row does not show a leftover heart.
        priseAnimation.setVisibility(View.INVISIBLE);
        //头像
        if (!TextUtils.isEmpty(this.item.head_img)) {
            // The avatar request carries a Referer header. Without an avatar URL, a local
            // placeholder image is shown instead.
            GlideUrl glideUrl = new GlideUrl(this.item.head_img, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://media.example")
                    .build());
            if (context != null) {
                Glide.with(context).load(glideUrl).apply(GlideOptions.AVATAR_OPTIONS).into(headImage);
            }
        } else {
            headImage.setImageResource(R.mipmap.icon_comment_photo);
        }

        if (!TextUtils.isEmpty(this.item.reply_nickname)) {
            // A reply to someone shows as "@nickname  content", with two spaces after the name.
            contentText.setContent("@" + this.item.reply_nickname + "  " + item.content);

        } else {
            contentText.setContent(item.content);
        }

        nameText.setText(this.item.nickname);

        try {
            // create_time must match yyyy-MM-dd HH:mm:ss. It is turned into epoch milliseconds,
            // passed as a string to DateUtils.formatTime. If parsing fails the exception is caught
            // and timeText keeps whatever text it already had.
            String currentStamp = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this.item.create_time).getTime();
            String timeStr = DateUtils.formatTime(currentStamp);
            timeText.setText(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            AssertUtils.Companion.notError(e);
        }

        // Only is_like 0 counts as not liked; any other value shows the red icon and red count.
        if (this.item.is_like == 0) {
            priseImage.setImageResource(R.mipmap.icon_comment_like_gray);
            priseCountText.setTextColor(ContextCompat.getColor(context, R.color.text_prise_gray));
        } else {
            priseImage.setImageResource(R.mipmap.icon_comment_like_red);
            priseCountText.setTextColor(ContextCompat.getColor(context, R.color.text_prise_red));
        }
        priseCountText.setText(item.like_count + "");

        // Reads item at tap time rather than at bind time, so a rebound row toggles the comment it
        // currently shows.
        priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like also posts a CommentPriseEvent at once, carrying the like_count from
                // before the server replies. An unlike posts no event.
                if (CommentChildHolder.this.item.is_like == 0) {
                    likeComment(CommentChildHolder.this.item.id, 1);
                    //点赞
                    EventBus.getDefault().post(new CommentPriseEvent("1", "1", CommentChildHolder.this.item.like_count + ""));
                } else {
                    //取消点赞
                    likeComment(CommentChildHolder.this.item.id, 0);
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, as decided by ClickThrottle.isDoubleClick.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CommentRepeatEvent("1"));
                // position is the value captured at bind time and is not recomputed at the click.
                // setClickListener must have run before this tap.
                clickListener.onRepeat(CommentChildHolder.this.item, position);
            }
        });

    }

}
