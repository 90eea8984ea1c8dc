/*
 * Same menu as the single-entry variant, but driven by the circle list's presenter. Ownership is
 * checked against the presenter's curUser, and delete passes the entry's position in the list
 * along with the circle and comment ids.
 */
package com.brasaro.yufuhui.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.mvp.presenter.UserCirclePresenter;

/**
 * The menu of a comment on a circle entry: copy its text, or delete it when it is the current
 * user's own.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final UserCirclePresenter mPresenter;
    private final CommentItem mCommentItem;
    /**
     * Position of the circle entry in the list, passed through unchanged to deleteComment.
     */
    private final int mCirclePosition;
    private final String mCircleId;

    public CommentDialog(Context context, UserCirclePresenter presenter, CommentItem commentItem,
                         int circlePosition, String circleId) {
        super(context, R.style.social_comment_dialog);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = commentItem;
        mCirclePosition = circlePosition;
        mCircleId = circleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.social_dialog_comment);
        TextView copyTv = (TextView) findViewById(R.id.copyTv);
        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        copyTv.setOnClickListener(this);
        // Ownership needs a presenter, a comment and its author; if any of them is null, delete
        // stays GONE.
        boolean mine = mPresenter != null && mCommentItem != null && mCommentItem.getUser() != null
                && mPresenter.curUser.getmId() == mCommentItem.getUser().getmId();
        // Delete is only hidden, not unregistered, so the listener below is set on it either way.
        deleteTv.setVisibility(mine ? View.VISIBLE : View.GONE);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyTv) {
            if (mCommentItem != null) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, mCommentItem.getContent()));
            }
        } else if (v.getId() == R.id.deleteTv) {
            if (mPresenter != null && mCommentItem != null) {
                // The presenter and the comment are checked again here, because onClick does not
                // rely on the visibility decision made in onCreate.
                mPresenter.deleteComment(mCirclePosition, mCircleId, mCommentItem.getId());
            }
        }
        // Every tap closes the dialog, whether or not an action ran.
        dismiss();
    }
}
