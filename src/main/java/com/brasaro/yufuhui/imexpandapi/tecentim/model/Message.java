/*
 * Base of the chat-list message wrappers: each holds an SDK TIMMessage, and subclasses draw it
 * into a reused ChatAdapter row through showMessage. Drawing goes clearView, then checkRevoke,
 * then filling the container that getBubbleView picks, then showStatus. getBubbleView first hides
 * every row area and then shows exactly one, by priority: service entry, goods card, own message
 * on the right, others on the left. The three flags pick the row area, and only hasIcon starts
 * true.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.ChatAdapter;

/**
 * A chat message as the chat list shows it: which bubble it takes and how its send went.
 */
public abstract class Message {

    /**
     * The wrapped SDK message. Every accessor here reads it, so a subclass must set it in its
     * constructor before any other call.
     */
    protected TIMMessage message;

    /** A goods card offered for sending, shown across the list. */
    protected boolean hasGoodsLink;

    /** Whether the sender's avatar shows beside the bubble. */
    protected boolean hasIcon = true;

    /** The customer-service entry, shown across the list. */
    protected boolean hasServiceTv;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Shows this message's row in the holder and returns the bubble to fill.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // All four areas are hidden first because the holder is reused, and areas shown for an
        // earlier message would otherwise stay visible.
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.centerMessage.setVisibility(View.GONE);
        viewHolder.serviceMessage.setVisibility(View.GONE);
        // The service entry wins over the goods card, and both win over the sender side, so with
        // hasServiceTv set isSelf is never consulted.
        if (hasServiceTv) {
            viewHolder.serviceMessage.setVisibility(View.VISIBLE);
            return viewHolder.serviceMessage;
        }
        if (hasGoodsLink) {
            viewHolder.centerMessage.setVisibility(View.VISIBLE);
            return viewHolder.centerMessage;
        }
        if (message.isSelf()) {
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the avatar's space, so the bubble stays in the same
            // column whether or not the icon shows.
            viewHolder.rightAvatar.setVisibility(hasIcon ? View.VISIBLE : View.INVISIBLE);
            return viewHolder.rightMessage;
        }
        viewHolder.leftPanel.setVisibility(View.VISIBLE);
        viewHolder.leftAvatar.setVisibility(hasIcon ? View.VISIBLE : View.INVISIBLE);
        return viewHolder.leftMessage;
    }

    /**
     * Empties the bubble, so a reused row shows nothing of an earlier message.
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // getBubbleView runs again for each step. This is harmless because it resets visibility
        // each time and picks by the same flags, so all three calls reach the same container.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
        getBubbleView(viewHolder).setBackgroundDrawable(null);
    }

    /**
     * Whether the message was recalled, in which case nothing else is shown. Nothing in the app recalls
     * a message, so none is.
     */
    protected boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        return false;
    }

    /**
     * Shows, for the user's own message, whether it is being sent or failed.
     */
    protected void showStatus(ChatAdapter.ViewHolder viewHolder) {
        TIMMessageStatus status = message.status();
        // Both indicators are set on every call, to GONE when the status differs, since the holder
        // may still show an earlier row's Sending or SendFail state.
        viewHolder.sending.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        viewHolder.error.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public void remove() {
        // Deletes the message through the SDK's TIMMessageExt wrapper; the chat list's own Message
        // objects are not touched here.
        new TIMMessageExt(message).remove();
    }

    /**
     * Never null: a message not yet sent has no sender, which gives "".
     */
    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract String getSummary();

    public abstract void save();
}
