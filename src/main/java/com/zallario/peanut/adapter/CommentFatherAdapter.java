/*
 * Adapter for a RecyclerView of top-level comments, one CommentFaterHolder per item, each inflated
 * from item_comment_layout. Binding passes the list item and its position to the holder. It then
 * attaches a RepeatCommentListener that relays reply taps to ClickBody.doRepeat. The listener also
 * relays "more replies" taps to ClickBody.clickMoreChildRepeat, adding the parent row's position.
 */
package com.zallario.peanut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallario.peanut.R;
import com.zallario.peanut.bean.CommentItemBean;
import com.zalroro.common.globle.AssertUtils;

import java.util.ArrayList;

public class CommentFatherAdapter extends RecyclerView.Adapter<CommentFaterHolder> {
    private Context context;
    private ArrayList<CommentItemBean> listComment;
    private ClickBody clickBody;
    private String currentPlayVid;
    /**
     * Keeps the given list reference itself, so later changes to that list are seen on the next
     * bind or count.
     */
    public void setListData(ArrayList<CommentItemBean> listComment) {
        this.listComment = listComment;
    }

    public void setClickBody(ClickBody clickBody) {
        this.clickBody = clickBody;
    }


    public interface ClickBody {
        void doClick(int pos);
        void doRepeat(CommentItemBean commentItemBean,int pos);
        void clickMoreChildRepeat(String fatherPid,int pos);

    }
    public CommentFatherAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public CommentFaterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout, parent, false);
        CommentFaterHolder commentFaterHolder = new CommentFaterHolder(view);
        return commentFaterHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull CommentFaterHolder holder, int position) {

        try {
            // Any exception while binding, such as an index outside the list, goes to
            // AssertUtils.notError instead of propagating out of the RecyclerView.
            holder.upData(listComment.get(position), position, context);
            holder.setRepeatCommentListener(new CommentFaterHolder.RepeatCommentListener() {
                @Override
                public void repeat(CommentItemBean commentItemBean, int pos) {

                    // Exceptions from clickBody, including one that was never set, are only
                    // printed.
                    try {
                        clickBody.doRepeat(commentItemBean,pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void clickMoreChildRepeat(String fatherPid) {

                    try {
                        clickBody.clickMoreChildRepeat(fatherPid,position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            AssertUtils.Companion.notError(e);
        }


    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so nothing is bound.
        if (null != listComment) {
            return listComment.size();
        }
        return 0;
    }

}
