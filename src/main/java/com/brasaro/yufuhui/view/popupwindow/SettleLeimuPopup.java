/*
 * Shows the caller's CateEntity list as text rows in a bottom sheet, reading names and isSelect
 * straight from that list on every getView. After the caller changes which entity is selected, the
 * adapter from getmAdapter needs notifyDataSetChanged before the red row moves.
 */
package com.brasaro.yufuhui.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;

import java.util.List;

/**
 * The main-category picker of the store application: a bottom list of the categories, the chosen
 * one in red. The screen sets the list's item listener and marks the choice in the entities.
 */
public class SettleLeimuPopup extends PopupWindow {

    private final ListView mListView;
    private final BaseAdapter mAdapter;

    public SettleLeimuPopup(final Activity context, final List<CateEntity> list, View.OnClickListener listener) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(context.getResources().getColor(R.color.white));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep their old padding, text and colour, so every field is set
                // again below.
                TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                // This converts 14 dp to pixels: at density 3 that is 42 px on each side.
                int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setText(list.get(position).getName());
                // The colour is chosen per row, so a recycled red row turns back to text_ass when
                // its entity is not selected.
                tv.setTextColor(context.getResources().getColor(list.get(position).isSelect() ? R.color.red : R.color.text_ass));
                return tv;
            }
        };
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background, here fully transparent, is set so that the focusable window closes on an
        // outside touch.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
    }

    public ListView getmListView() {
        return mListView;
    }

    public BaseAdapter getmAdapter() {
        return mAdapter;
    }
}
