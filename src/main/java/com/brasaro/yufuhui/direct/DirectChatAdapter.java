/*
 * Reuses rows through a holder kept in the view's tag and passes each row's holder to its message.
 * The message fills the left bubble itself; the adapter never sets row content.
 */
package com.brasaro.yufuhui.direct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectMessage;

import java.util.List;

/**
 * The chat tab of a live auction room: each row is drawn by its DirectMessage.
 */
public class DirectChatAdapter extends ArrayAdapter<DirectMessage> {

    private final int resourceId;

    public DirectChatAdapter(Context context, int resource, List<DirectMessage> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // The holder is made once per inflated row and kept in its tag, so a reused row skips the
        // lookup. The given layout must contain direct_left_message, or the holder's field is
        // null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Each message draws itself through the overload for this holder type, so a new message
        // kind needs its own showMessage.
        getItem(position).showMessage(viewHolder, getContext());
        return convertView;
    }

    public static class MyViewHolder {
        public final RelativeLayout leftMessage;

        public MyViewHolder(View view) {
            leftMessage = (RelativeLayout) view.findViewById(R.id.direct_left_message);
        }
    }
}
