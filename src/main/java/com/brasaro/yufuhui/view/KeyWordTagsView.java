/*
 * Keeps the key-word entries apart from its child views. addKeyWord and clearKeyWords change only
 * the list, removeAllTags removes only the chips, and showKeyWordTags rebuilds every chip from the
 * list. onMeasure and onLayout share one row-wrapping rule, so the measured height fits the chips
 * as they are laid out.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Key words shown as chips that wrap into rows. Each key word is a SparseArray with the text at
 * key 0 (and, for tags, the id at key 1); a tapped chip hands its SparseArray to the listener.
 */
public class KeyWordTagsView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View v, SparseArray<String> keyWords);
    }

    /**
     * Source for showKeyWordTags. Entries stay here after the chips are removed and are built
     * again on the next call.
     */
    private final ArrayList<SparseArray<String>> keyWords = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final int gap;

    public KeyWordTagsView(Context context) {
        this(context, null);
    }

    public KeyWordTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addKeyWord(SparseArray<String> keyWord) {
        keyWords.add(keyWord);
    }

    public void clearKeyWords() {
        keyWords.clear();
    }

    public void removeAllTags() {
        removeAllViews();
    }

    /**
     * Builds one chip per key word added, in the given number of text lines each (1 for one-line
     * chips).
     */
    public void showKeyWordTags(int maxLines) {
        // Existing chips are removed first, so calling this twice does not double them.
        removeAllViews();
        for (final SparseArray<String> keyWord : keyWords) {
            TextView chip = new TextView(getContext());
            chip.setText(keyWord.get(0));
            chip.setMaxLines(Math.max(1, maxLines));
            chip.setTextSize(13);
            chip.setTextColor(0xff333333);
            chip.setBackgroundColor(0xfff0f0f0);
            // With gap at 8dp this gives 12dp on the sides and 4dp above and below the text.
            chip.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            // Each chip's listener holds its own entry, so a tap reports the entry that chip was
            // built from, key 1 included.
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, keyWord);
                    }
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view always claims the full width it is offered, whatever the chips need.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps when the chip would pass the right padding, but never on a row's first chip,
            // so an over-wide chip sits alone on its row.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus its tallest chip and the bottom padding.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must match the rule in onMeasure exactly, or chips would be placed outside the
            // measured height.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
