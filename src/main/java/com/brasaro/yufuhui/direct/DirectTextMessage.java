/*
 * Wraps an IM message that is either received or built from typed text. It draws the message in
 * either chat list as a TextView holding the joined text of its text elements. The chat tab uses
 * the text_ass colour; the over-video chat uses white.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectMessage;

/**
 * A text message of a live room's chat.
 */
public class DirectTextMessage extends DirectMessage {

    public DirectTextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a message with one text element from the field's current content. The text is copied
     * into a String, so later edits to the Editable do not change the message.
     */
    public DirectTextMessage(Editable text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        message.addElement(elem);
    }

    @Override
    public void showMessage(DirectChatAdapter.MyViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(textView(context, R.color.text_ass));
    }

    @Override
    public void showMessage(FullChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(textView(context, R.color.white));
    }

    private TextView textView(Context context, int color) {
        TextView tv = new TextView(context);
        // Resources.getColor(int) turns the resource id into the colour value the view takes.
        tv.setTextColor(context.getResources().getColor(color));
        tv.setText(getSummary());
        return tv;
    }

    /**
     * The text of all text parts of the message.
     */
    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        // Elements that are not text are skipped, so a message with only other elements gives an
        // empty string. Several text elements are joined with no separator.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }

    @Override
    public void save() {
    }
}
