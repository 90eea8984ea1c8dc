/*
 * Binds the comments on a circle message detail screen: avatar, name, relative time and a body
 * rendered from a small HTML string. Plain comments are wrapped in a content tag, and replies add
 * a receiver tag holding the replied-to name. The CommentTagHandler given to the constructor is
 * passed to Html.fromHtml, which calls it for these custom tags.
 */
package com.brasaro.yufuhui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CommentItem;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.GlideImageLoader;
import com.brasaro.yufuhui.util.CommentTagHandler;
import com.brasaro.yufuhui.util.TimeTool;

public class UserCircleMsgDetailCommentAdapter extends BaseRecyclerAdapter<CommentItem> {
    private CommentTagHandler tagHandler;

    public UserCircleMsgDetailCommentAdapter(Context context, CommentTagHandler handler){
        super(context);
        tagHandler = handler;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.user_circle_msg_detail_comment_item;
    }

    /**
     * Called for each row with the item at that position. After the text is set, the content view
     * is made clickable and given LinkMovementMethod, so any clickable spans in the parsed text
     * can receive taps.
     */
    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, CommentItem entity) {
        // Only the first row shows the comment tag. The others use INVISIBLE so their content
        // keeps the same indent.
        if (position == 0) {
            holder.getView(R.id.comment_tag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.comment_tag).setVisibility(View.INVISIBLE);
        }

        GlideImageLoader.getInstance(context).displayCircleImage(ApiHelper.getImgUrl(entity.getUser().mIcon), (ImageView) holder.getView(R.id.comment_item_user_icon));
        ((TextView) holder.getView(R.id.comment_item_user_name)).setText(entity.getUser().mName);
        ((TextView) holder.getView(R.id.comment_item_user_time)).setText(TimeTool.getTimeDiff(System.currentTimeMillis() / 1000, entity.time));
        // user text is escaped so it cannot inject markup into the parsed HTML
        String content;
        // A missing reply target, or one with id 0, is treated as a plain comment. Example: a
        // reply to receiver A with content hi gives "<html>回复 <receiver>A</receiver>:
        // <content>hi</content><html>".
        if (entity.getToReplyUser() == null || entity.getToReplyUser().mId == 0) {
            content = String.format("<html><%s>%s</%s>", "content", TextUtils.htmlEncode(String.valueOf(entity.getContent())), "content");
        } else {
            content = String.format("<html>回复 <%s>%s</%s>: <%s>%s</%s><html>", "receiver", TextUtils.htmlEncode(String.valueOf(entity.getToReplyUser().getmName())), "receiver", "content", TextUtils.htmlEncode(String.valueOf(entity.getContent())), "content");
        }
        ((TextView) holder.getView(R.id.comment_item_content)).setText(Html.fromHtml(content, null, tagHandler));
        ((TextView) holder.getView(R.id.comment_item_content)).setClickable(true);
        ((TextView) holder.getView(R.id.comment_item_content)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
