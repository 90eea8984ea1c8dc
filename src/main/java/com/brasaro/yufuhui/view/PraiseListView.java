/*
 * Builds one spannable string: a heart, then each user's name separated by commas, with each name
 * in its own clickable span that carries its index. The text is rebuilt only by setDatas or
 * notifyDataSetChanged, so changes to the list show only after one of them is called.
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
import android.widget.TextView;

import com.brasaro.yufuhui.entity.FavortItem;

import java.util.List;

/**
 * The names of those who liked a circle entry, comma separated; tapping a name reports its index.
 */
public class PraiseListView extends TextView {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private List<FavortItem> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<FavortItem> getDatas() {
        return datas;
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // The heart prefix is always there, even for a null or empty list.
        SpannableStringBuilder builder = new SpannableStringBuilder("♡ ");
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                // Copied on each pass so every span reports its own index.
                final int position = i;
                // A missing user or name shows as an empty string. That gives a zero-length span
                // that cannot be tapped, but the separator is still added.
                String name = datas.get(i).getUser() == null ? "" : datas.get(i).getUser().getmName();
                int start = builder.length();
                builder.append(name == null ? "" : name);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(0xff3f6ba8);
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
