/*
 * ArrayAdapter for the chat list that inflates one item_chat_message row per visible item and lets
 * each Message fill it. The row's sub-views are found once into a ViewHolder stored as the row's
 * tag. When the list recycles a row, the holder comes back from the tag. The Message's
 * showMessage, through getBubbleView, then resets every area it may have changed.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.Message;

import java.util.List;

/**
 * The chat list: each row is drawn by its Message into a R.layout.item_chat_message row.
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    public ChatAdapter(Context context, List<Message> objects) {
        // The layout id is handed to ArrayAdapter, but getView is overridden and inflates the row
        // itself, so ArrayAdapter's own text binding does not run.
        super(context, R.layout.item_chat_message, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with attachToRoot false, since the list adds the row to itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated, so no findViewById
            // runs again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // showMessage must reset the whole holder, because this row may have shown a different
        // Message before.
        getItem(position).showMessage(viewHolder, getContext());
        return convertView;
    }

    /**
     * Direct references to the row's areas: the left and right panels with their avatars and
     * bubbles, the centre and service areas, and the sending progress and send-error icon.
     */
    public static class ViewHolder {
        public final RelativeLayout leftPanel;
        public final RelativeLayout rightPanel;
        public final RelativeLayout leftMessage;
        public final RelativeLayout rightMessage;
        public final RelativeLayout centerMessage;
        public final RelativeLayout serviceMessage;
        public final ImageView leftAvatar;
        public final ImageView rightAvatar;
        public final ProgressBar sending;
        public final ImageView error;

        /**
         * Each cast assumes item_chat_message has a view of that type under that id.
         */
        public ViewHolder(View view) {
            leftPanel = (RelativeLayout) view.findViewById(R.id.chat_left_panel);
            rightPanel = (RelativeLayout) view.findViewById(R.id.chat_right_panel);
            leftMessage = (RelativeLayout) view.findViewById(R.id.chat_left_message);
            rightMessage = (RelativeLayout) view.findViewById(R.id.chat_right_message);
            centerMessage = (RelativeLayout) view.findViewById(R.id.chat_center_message);
            serviceMessage = (RelativeLayout) view.findViewById(R.id.chat_service_message);
            leftAvatar = (ImageView) view.findViewById(R.id.chat_left_avatar);
            rightAvatar = (ImageView) view.findViewById(R.id.chat_right_avatar);
            sending = (ProgressBar) view.findViewById(R.id.chat_sending);
            error = (ImageView) view.findViewById(R.id.chat_send_error);
        }
    }
}
