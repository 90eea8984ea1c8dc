/*
 * Looks up the shared views of a circle entry once per holder, so binding only sets data on them.
 * The constructor first lets the subclass inflate its body into the stub, then finds the common
 * views and makes one SnsPopupWindow. As a result, a subclass's initSubView runs before that
 * subclass's own constructor body and field initializers.
 */
package com.brasaro.yufuhui.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.view.CommentListView;
import com.brasaro.yufuhui.view.ExpandTextView;
import com.brasaro.yufuhui.view.PraiseListView;
import com.brasaro.yufuhui.view.popupwindow.SnsPopupWindow;

/**
 * The common part of a circle entry (layout user_circle_adapter_item): author, time, tag, text,
 * delete, the like/comment popup, likes and comments. Each kind fills the stub with its own body
 * in initSubView.
 */
public abstract class UserCircleViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    public TextView tagTv;
    public ExpandTextView contentTv;
    public TextView deleteBtn;
    public ImageView snsBtn;
    public SnsPopupWindow snsPopupWindow;
    public PraiseListView praiseListView;
    public CommentListView commentList;
    public LinearLayout digCommentBody;
    public View digLine;

    public UserCircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Runs during construction, on a subclass whose own fields are not yet initialized.
        // initSubView may only assign fields and must read none of the subclass's state. A layout
        // without R.id.viewStub passes null here.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        tagTv = (TextView) itemView.findViewById(R.id.tagTv);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        digLine = itemView.findViewById(R.id.lin_dig);
        // One popup per holder, made with the item view's context and reused whenever the holder
        // is recycled.
        snsPopupWindow = new SnsPopupWindow(itemView.getContext());
    }

    public abstract void initSubView(int viewType, ViewStub viewStub);
}
