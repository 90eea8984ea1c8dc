/*
 * Reuses rows through a holder kept in the view's tag. Each message draws into its bubble through
 * the showMessage overload for this holder type, which is how it picks the over-video look.
 */
package com.brasaro.yufuhui.direct;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectMessage;

import java.util.List;

/**
 * The chat over the video of a live room: each row is drawn by its DirectMessage.
 */
public class FullChatAdapter extends ArrayAdapter<DirectMessage> {

    private final int resourceId;

    public FullChatAdapter(Activity context, int resource, List<DirectMessage> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is made once per inflated row and kept in its tag. The given layout must
        // contain direct_left_message, or the holder's field is null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        getItem(position).showMessage(viewHolder, getContext());
        return convertView;
    }

    public static class ViewHolder {
        public final RelativeLayout leftMessage;

        public ViewHolder(View view) {
            leftMessage = (RelativeLayout) view.findViewById(R.id.direct_left_message);
        }
    }
}
