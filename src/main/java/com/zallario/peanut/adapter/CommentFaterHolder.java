/*
 * Fills one top-level comment row from a CommentItemBean: avatar, name, text, time, like state and
 * count, a nested list of child replies, a "more replies" row and a bottom tip. upData runs on
 * every bind. It replaces the stored context and bean, rebuilds the child adapter when there are
 * replies, and installs click listeners. The listeners post EventBus events and forward to the
 * RepeatCommentListener. They read the listener field only when a click happens, so the listener
 * may be set just after upData, as CommentFatherAdapter does.
 */
package com.zallario.peanut.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.CommentItemBean;
import com.zallario.peanut.event.CommentMoreRepeatEvent;
import com.zallario.peanut.event.CommentPriseEvent;
import com.zallario.peanut.event.CommentRepeatEvent;
import com.zalroro.common.globle.GlidRequestOptions;
import com.zalroro.common.util.DoubleUtils;

import org.greenrobot.eventbus.EventBus;

import com.zalroro.common.util.CheckUtils;

public class CommentFaterHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView tv_show_more_comment_count;
    private LinearLayout ly_show_more_comment, ly_bottom_tip;
    GridLayoutManager gridLayoutManager;
    public CommentChildAdapter commentChildAdapter;
    private int PAGE = 0;
    private boolean noMoreData = false;

    public boolean isLoding = false;

    public RecyclerView rcy_comment_child;
    private CommentItemBean commentItemBean;

    private ImageView img_user_head;
    private TextView tv_user_name, tv_comment_content, tv_time, tv_repeat;
    private LinearLayout ly_prise;
    private ImageView img_prise;
    private TextView tv_prise_count;

    public CommentFaterHolder(View view) {
        super(view);
        img_user_head = view.findViewById(R.id.img_user_head);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_comment_content = view.findViewById(R.id.tv_comment_content);
        tv_time = view.findViewById(R.id.tv_time);
        tv_repeat = view.findViewById(R.id.tv_repeat);
        ly_prise = view.findViewById(R.id.ly_prise);
        img_prise = view.findViewById(R.id.img_prise);
        tv_prise_count = view.findViewById(R.id.tv_prise_count);
        rcy_comment_child = view.findViewById(R.id.rcy_comment_child);
        ly_show_more_comment = view.findViewById(R.id.ly_show_more_comment);
        tv_show_more_comment_count = view.findViewById(R.id.tv_show_more_comment_count);
        ly_bottom_tip = view.findViewById(R.id.ly_bottom_tip);

        // Nested scrolling is turned off so the child list moves with the outer list instead of
        // scrolling on its own; it stays hidden until upData finds replies.
        rcy_comment_child.setNestedScrollingEnabled(false);
        rcy_comment_child.setVisibility(View.GONE);
    }

    private RepeatCommentListener repeatCommentListener;

    public void setRepeatCommentListener(RepeatCommentListener repeatCommentListener) {
        this.repeatCommentListener = repeatCommentListener;
    }

    /**
     * repeat receives either the parent comment with its row position or a child reply with the
     * child adapter's position; clickMoreChildRepeat receives the parent comment's id.
     */
    public interface RepeatCommentListener {

        void repeat(CommentItemBean commentItemBean, int pos);

        void clickMoreChildRepeat(String fatherPid);
    }

    public void upData(CommentItemBean commentBean, int pos, Context context) {
        // With a null bean or an unusable context the whole bind is skipped, so a recycled holder
        // keeps showing whatever it was last bound to.
        if (null != commentBean && !CheckUtils.Companion.isBadContext(context)) {
            this.context = context;
            this.commentItemBean = commentBean;

            // A non-empty head_img is loaded through Glide with an added Referer header; an empty
            // or null one shows the bundled placeholder instead.
            if (!TextUtils.isEmpty(commentItemBean.head_img)) {

                GlideUrl glideUrl = new GlideUrl(commentItemBean.head_img, new LazyHeaders.Builder()
                        .addHeader("Referer", "http://app-host.example")
                        .build());
                Glide.with(context).load(glideUrl).apply(GlidRequestOptions.optionsHeader).into(img_user_head);
            } else {
                img_user_head.setImageResource(R.mipmap.icon_comment_photo);
            }

            tv_user_name.setText(commentItemBean.nickname);

            tv_comment_content.setText(commentItemBean.content);

            tv_time.setText(commentItemBean.fetchDisplayCreateTime());

            // Only is_like == 0 counts as not liked; any other value shows the liked icon.
            if (commentItemBean.is_like == 0) {
                img_prise.setImageResource(R.mipmap.icon_comment_zan_no);
            } else {
                img_prise.setImageResource(R.mipmap.icon_commet_zan_yes);
            }

            // Appending "" turns the count into a String; passing the int straight to setText
            // would be taken as a string resource id.
            tv_prise_count.setText(commentItemBean.like_count + "");

            tv_show_more_comment_count.setText("展开" + commentItemBean.reply_count + "条回复");

            // The "more replies" row shows only when the server reports more replies than are
            // loaded, nomore_child_comment is 0 and is_child_bottom is not 1. Example: reply_count
            // 5, two children loaded, both flags 0 gives VISIBLE; with all five loaded, or
            // is_child_bottom 1, it is GONE.
            if (commentItemBean.reply_count > commentItemBean.listCommentChild.size() && commentItemBean.nomore_child_comment == 0) {

                if (commentItemBean.is_child_bottom == 1) {
                    ly_show_more_comment.setVisibility(View.GONE);
                } else {
                    ly_show_more_comment.setVisibility(View.VISIBLE);
                }

            } else {

                ly_show_more_comment.setVisibility(View.GONE);
            }

            if (1 == commentItemBean.is_bottom) {
                ly_bottom_tip.setVisibility(View.VISIBLE);
            } else {
                ly_bottom_tip.setVisibility(View.GONE);
            }

            // A fresh layout manager and CommentChildAdapter are built on each bind, so the child
            // list always matches the current bean. If reply_count is 0, commentChildAdapter keeps
            // whatever instance an earlier bind created.
            if (commentItemBean.reply_count > 0) {

                rcy_comment_child.setVisibility(View.VISIBLE);

                gridLayoutManager = new GridLayoutManager(context, 1);
                rcy_comment_child.setLayoutManager(gridLayoutManager);
                commentChildAdapter = new CommentChildAdapter(context, pos);
                commentChildAdapter.setListData(commentItemBean.listCommentChild);
                rcy_comment_child.setAdapter(commentChildAdapter);

                commentChildAdapter.setClickBody(new CommentChildAdapter.ClickBody() {
                    @Override
                    public void doClick(int pos) {

                    }

                    // A tap on a child reply forwards that child bean with the position the child
                    // adapter reports, not this row's pos.
                    @Override
                    public void doRepeatChild(CommentItemBean commentItemBean, int itemPos) {
                        repeatCommentListener.repeat(commentItemBean, itemPos);
                    }
                });


            } else {

                rcy_comment_child.setVisibility(View.GONE);

            }

            // The holder itself never changes is_like or like_count; the event carries the current
            // count, and the icon only changes when the bean is updated and the row rebound.
            // DoubleUtils drops taps that come too quickly after the last one.
            ly_prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (commentItemBean.is_like == 0) {

                        priseComment(commentItemBean.id, 1);
                        EventBus.getDefault().post(new CommentPriseEvent("1", "0", commentItemBean.like_count + ""));

                    } else {
                        priseComment(commentItemBean.id, 0);
                        EventBus.getDefault().post(new CommentPriseEvent("0", "0", commentItemBean.like_count + ""));

                    }


                }
            });

            tv_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }

                    // The event is posted before the listener runs, so EventBus subscribers see
                    // the reply action first; pos is the position captured when this row was
                    // bound.
                    EventBus.getDefault().post(new CommentRepeatEvent("0"));

                    repeatCommentListener.repeat(commentItemBean, pos);

                }
            });

            // The label is rewritten at once, before the parent id is handed on. Any exception
            // from the listener, including one from a listener that was never set, is printed and
            // swallowed.
            ly_show_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tv_show_more_comment_count.setText("展开更多回复");
                    EventBus.getDefault().post(new CommentMoreRepeatEvent());

                    try {

                        repeatCommentListener.clickMoreChildRepeat(commentItemBean.id);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
            });

        }

    }


    public void priseComment(String id, int is_like) {

    }

}
