/*
 * Html.fromHtml calls handleTag at the start and end of each tag it does not know. This handler
 * records where a receiver, content or commentator tag opened and, at its end, puts a
 * ClickableSpan over the text in between. The spans read names from the tapped view's tags only at
 * tap time, so the same parsed text follows whatever names the view carries then.
 */
package com.brasaro.yufuhui.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brasaro.yufuhui.entity.User;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml tag handler of a comment line: "回复 &lt;receiver&gt;name&lt;/receiver&gt;:
 * &lt;content&gt;text&lt;/content&gt;" (and &lt;commentator&gt;). Each tag's text becomes a tap
 * target that reports to the listener; the receiver's and commentator's names are coloured. The
 * adapters put the commentator's name in the text view's tag -2016 and the receiver's in -20162.
 */
public class CommentTagHandler implements Html.TagHandler {

    public interface OnCommentClickListener {
        void onCommentatorClick(View view, User commentator);

        void onReceiverClick(View view, User receiver);

        void onContentClick(View view, User commentator, User receiver);
    }

    private static final int NAME_COLOR = Color.rgb(0x57, 0x6b, 0x95);

    private final OnCommentClickListener listener;
    /**
     * Output offset where the most recently opened handled tag began; the next closing tag spans
     * from here.
     */
    private int start;

    public CommentTagHandler(Context context, OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, final String tag, Editable output, XMLReader xmlReader) {
        // Unknown tags other than these three get no span.
        if (!"receiver".equals(tag) && !"content".equals(tag) && !"commentator".equals(tag)) {
            return;
        }
        if (opening) {
            // The output length at the opening tag is where that tag's text will begin.
            start = output.length();
            return;
        }
        // EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge out of the span, so the
        // next segment does not become clickable.
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener == null) {
                    return;
                }
                // Names come from the tapped view at click time, and each callback gets new Users
                // built from them. A tag that is not set gives null.
                User commentator = user(widget.getTag(-2016));
                User receiver = user(widget.getTag(-20162));
                if ("receiver".equals(tag)) {
                    listener.onReceiverClick(widget, receiver);
                } else if ("commentator".equals(tag)) {
                    listener.onCommentatorClick(widget, commentator);
                } else {
                    listener.onContentClick(widget, commentator, receiver);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only names take the link colour. Content keeps the text's own colour, and
                // nothing is underlined.
                if (!"content".equals(tag)) {
                    ds.setColor(NAME_COLOR);
                }
                ds.setUnderlineText(false);
            }
        }, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static User user(Object name) {
        // Builds a User from the name alone, with 0 as the other constructor argument. Any
        // non-null tag value is turned into text by String.valueOf.
        return name == null ? null : new User(0, String.valueOf(name));
    }
}
