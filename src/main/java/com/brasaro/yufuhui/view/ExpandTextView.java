/*
 * Stacks a content TextView above a toggle TextView, with isExpand as the only state. showState
 * applies it as the line cap, shows the toggle only when the text has more than MAX_LINES lines,
 * and sets the toggle's label. setText runs showState at once and again after the next layout,
 * once the line count is known.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A circle entry's text: shows at most MAX_LINES lines with a 全文/收起 toggle below when the
 * text is longer, and reports each toggle to its ExpandStatusListener.
 */
public class ExpandTextView extends LinearLayout {
    public static final int MAX_LINES = 6;

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    private final TextView contentText;
    private final TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(14);
        // Link movement lets spans in the content receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        textPlus = new TextView(context);
        textPlus.setTextSize(14);
        textPlus.setTextColor(0xff3f6ba8);
        addView(contentText);
        addView(textPlus);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle tap flips the state and then reports it; calling setExpand from code
                // reports nothing.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
    }

    public void setText(CharSequence content) {
        contentText.setText(content);
        // getLineCount is 0 before the text is laid out, so the immediate showState can hide the
        // toggle; this posted run repeats it after layout.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                showState();
            }
        });
        showState();
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        showState();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    private void showState() {
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        // For example, a nine-line text shows six lines and 全文 when collapsed, and nine lines and
        // 收起 when expanded; a four-line text hides the toggle.
        boolean longText = contentText.getLineCount() > MAX_LINES;
        textPlus.setVisibility(longText ? View.VISIBLE : View.GONE);
        textPlus.setText(isExpand ? "收起" : "全文");
    }
}
