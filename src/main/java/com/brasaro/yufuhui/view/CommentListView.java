/*
 * Builds one TextView per CommentItem each time the data is set or notifyDataSetChanged runs,
 * throwing away all earlier rows. In each row the commenter's name, and for replies the replied-to
 * name, are ClickableSpans. LinkMovementMethod sends taps on those spans to the span listener,
 * while other taps and long taps reach the row listeners with the row's index.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.entity.User;

import java.util.List;

/**
 * The comments of a circle entry, one row each: "name: text" or "name 回复 name: text". A row
 * reports clicks and long clicks by index; a tapped name reports that user's id.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnSubjectSpanClickListener {
        void onClickSanSub(String userId);
    }

    /**
     * The list is held by reference, so changes to it show only after notifyDataSetChanged.
     */
    private List<CommentItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnSubjectSpanClickListener onSubjectSpanClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnSubjectSpanClickListener(OnSubjectSpanClickListener listener) {
        this.onSubjectSpanClickListener = listener;
    }

    public List<CommentItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CommentItem> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old rows are removed first so the rows always match mDatas one to one; a null list
        // leaves the view empty.
        removeAllViews();
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(i));
        }
    }

    /**
     * Returns a new row for the item at position; the listeners capture that index, so it matches
     * the item only until the list changes.
     */
    private View getView(final int position) {
        CommentItem item = mDatas.get(position);
        TextView row = new TextView(getContext());
        row.setTextSize(14);
        row.setPadding(0, 4, 0, 4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, item.getUser());
        // a plain comment's parsed reply user has no id (BeReplyId absent): only a reply names one
        if (item.getToReplyUser() != null && item.getToReplyUser().mId != 0) {
            builder.append(" 回复 ");
            appendName(builder, item.getToReplyUser());
        }
        // For example, user A replying to B with "hi" reads "A 回复 B: hi"; null content leaves just
        // "A: ".
        builder.append(": ").append(item.getContent() == null ? "" : item.getContent());
        row.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never get taps.
        row.setMovementMethod(LinkMovementMethod.getInstance());
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    // Returning true consumes the long press; with no listener it falls to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        return row;
    }

    private void appendName(SpannableStringBuilder builder, final User user) {
        // The start is taken before appending so the span covers exactly the name; a missing user
        // or name gives an empty span.
        int start = builder.length();
        builder.append(user == null || user.getmName() == null ? "" : user.getmName());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onSubjectSpanClickListener != null && user != null) {
                    onSubjectSpanClickListener.onClickSanSub(String.valueOf(user.getmId()));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Names are drawn in one fixed blue with no underline, whatever the row's text
                // colour.
                ds.setColor(0xff3f6ba8);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
