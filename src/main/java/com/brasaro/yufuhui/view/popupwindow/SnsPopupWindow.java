/*
 * mActionItems holds two entries whose titles the caller may change. update() copies those titles
 * onto the two buttons before refreshing the window, so the caller edits an item and then calls
 * update() to show the change. showPopupWindow toggles: it closes an open window, and otherwise
 * places the window relative to the anchor. A button tap closes the window and reports the item
 * and its index.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.bean.ActionItem;

import java.util.ArrayList;

/**
 * The like/comment popup beside a circle entry. Entry 0 is the like (its title, 赞 or 取消, is set
 * by the caller before update()), entry 1 the comment.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final TextView digBtn;
    private final TextView commentBtn;
    private final ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null);
        digBtn = (TextView) view.findViewById(R.id.digBtn);
        commentBtn = (TextView) view.findViewById(R.id.commentBtn);
        digBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        setContentView(view);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        mActionItems.add(new ActionItem("赞"));
        // The index order matters: onClick maps the like button to 0 and the comment button to 1.
        mActionItems.add(new ActionItem("评论"));
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void update() {
        digBtn.setText(mActionItems.get(0).mTitle);
        commentBtn.setText(mActionItems.get(1).mTitle);
        // The button texts are set only here, so a changed title shows after the next update().
        super.update();
    }

    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Placed in screen coordinates at the anchor's top, shifted 400 px left of its left edge,
        // the same on every density.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - 400, location[1]);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int position = v == digBtn ? 0 : 1;
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }
}
