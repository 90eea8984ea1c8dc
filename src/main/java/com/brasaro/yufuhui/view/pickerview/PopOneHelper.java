/*
 * setListItem copies the strings into the helper's own list. show builds a fresh ListView over
 * that list inside a new focusable PopupWindow placed at the bottom of the parent's window. A tap
 * dismisses the window held in popup and passes the tapped row's index and text, read from the
 * same list, to the listener.
 */
package com.brasaro.yufuhui.view.pickerview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brasaro.yufuhui.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker: a popup at the bottom of the screen listing the items set last; tapping one
 * closes it and hands its position and text to the listener.
 */
public class PopOneHelper {

    public interface OnClickOkListener {
        void onClickOk(int position, String text);
    }

    private final Activity activity;
    private final List<String> items = new ArrayList<>();
    private OnClickOkListener listener;
    private PopupWindow popup;

    public PopOneHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }

    public void setListItem(List<String> list) {
        items.clear();
        // Clearing first replaces the old items rather than appending to them; only the contents
        // of the caller's list are taken.
        items.addAll(list);
    }

    public void show(View parent) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The window is dismissed before the callback, and position indexes items in the
                // same order the adapter shows them.
                popup.dismiss();
                if (listener != null) {
                    listener.onClickOk(position, items.get(position));
                }
            }
        });
        // The last argument makes the window focusable, so together with the background drawable
        // set next, a touch outside it or Back closes it.
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popup.setAnimationStyle(R.style.AnimBottom);
        VdsAgent.showAtLocation(popup, parent, Gravity.BOTTOM, 0, 0);
    }
}
