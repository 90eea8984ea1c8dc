/*
 * Message subclass for text. It either wraps a received TIMMessage or builds one with a single
 * text element for sending. It draws its text as a TextView in the bubble that getBubbleView
 * picks, on a left or right white bubble background chosen by sender side.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.model;

import android.content.Context;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.ChatAdapter;

/**
 * A text message.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message: a new TIMMessage holding one TIMTextElem with the given text.
     */
    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Clearing first means the reused row's bubble holds only this TextView, with no old click
        // listener or background.
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.text_ass));
        tv.setText(getSummary());
        getBubbleView(viewHolder).addView(tv);
        // getBubbleView picks the same container as in clearView because the flags have not
        // changed in between.
        getBubbleView(viewHolder).setBackgroundDrawable(context.getResources().getDrawable(
                isSelf() ? R.drawable.icon_buble_right_white : R.drawable.icon_buble_left_white));
        showStatus(viewHolder);
    }

    /**
     * The text of all text parts of the message.
     */
    @Override
    public String getSummary() {
        // Concatenates every text element in order with no separator and skips non-text elements,
        // so text parts "ab" and "c" give "abc".
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }

    /**
     * A text has nothing to save to storage.
     */
    @Override
    public void save() {
    }
}
