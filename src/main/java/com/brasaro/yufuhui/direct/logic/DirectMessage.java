/*
 * Base wrapper that holds a TIMMessage and draws it into a view holder of DirectChatAdapter or
 * FullChatAdapter. Subclasses supply the drawing, save and summary, while this class gives bubble
 * lookup, clearing, deletion and sender access.
 */
package com.brasaro.yufuhui.direct.logic;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.brasaro.yufuhui.direct.DirectChatAdapter;
import com.brasaro.yufuhui.direct.FullChatAdapter;

public abstract class DirectMessage {
    protected final String TAG = "DirectChatMessage";
    //消息
    public TIMMessage message;
    //消息摘要
    private String desc;

    /**
     * 获取消息
     */
    public TIMMessage getMessage() {
        return this.message;
    }


    /**
     * 展示消息
     */
    public abstract void showMessage(DirectChatAdapter.MyViewHolder viewHolder, Context context);

    public abstract void showMessage(FullChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * Both overloads return leftMessage whether or not the message is self-sent; a subclass can
     * override them to pick another view.
     */
    public RelativeLayout getBubbleView(DirectChatAdapter.MyViewHolder viewHolder) {
        return viewHolder.leftMessage;
    }
    public RelativeLayout getBubbleView(FullChatAdapter.ViewHolder viewHolder) {
        return viewHolder.leftMessage;
    }

    /**
     * 保存消息
     */
    public abstract void save();

    /**
     * 清空消息气泡
     */
    protected void clearView(DirectChatAdapter.MyViewHolder viewHolder) {
        // Removes the old children and the click listener so a reused holder keeps no content or
        // tap action from an earlier message.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    protected void clearView(FullChatAdapter.ViewHolder viewHolder) {
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 是否是发出的消息
     */
    public boolean isSelf() {
        // The public message field is not set in this class, so it must be assigned before this
        // and the other delegating methods are called.
        return message.isSelf();
    }

    /**
     * 删除消息
     */
    public void remove() {
        TIMMessageExt ext = new TIMMessageExt(message);
        ext.remove();
    }

    /**
     * 获取消息的发送人
     */
    public String getSender() {
        // A null sender becomes an empty string, so callers need no null check.
        return message.getSender() == null ? "" : message.getSender();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    /**
     * 总结消息
     */
    public abstract String getSummary();
}
