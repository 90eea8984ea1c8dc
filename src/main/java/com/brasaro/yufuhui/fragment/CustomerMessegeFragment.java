/*
 * Shows the IM conversation list under a header of circle and system-notice counts. onCreateView
 * builds the adapter, registers with MessageEvent and loads both the list and the counts. Every
 * later message notification calls update, which rebuilds the list from the SDK. The counts are
 * cached on YiShuApp's messegeNotifyBean and copied into the adapter, and the observer is removed
 * in onDestroyView so that a destroyed view is not refreshed.
 */
package com.brasaro.yufuhui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.adapter.BaseRecyclerMutilAdapter;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.imexpandapi.tecentim.Conversation;
import com.brasaro.yufuhui.imexpandapi.tecentim.ConversationAdapter;
import com.brasaro.yufuhui.imexpandapi.tecentim.MessageEvent;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.JSONUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The messages tab's list: a header with the circle and system notices, then the IM
 * conversations, latest first. A row opens the chat; a new message reloads the list.
 */
public class CustomerMessegeFragment extends BaseFragment implements Observer {

    private ConversationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.customer_messege_fragment, container, false);
        RecyclerView list = (RecyclerView) ret.findViewById(R.id.conversation_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConversationAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerMutilAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current list, so the chat opens with the peer
                // of the row as last sorted by autoRefresh, always as a one-to-one conversation.
                ChatActivity.navToChat(getActivity(), adapter.getList().get(position).getIdentify(), TIMConversationType.C2C);
            }
        });
        list.setAdapter(adapter);
        // Paired with deleteObserver in onDestroyView. Registering again on a recreated view adds
        // nothing extra, because Observable keeps each observer only once.
        MessageEvent.getInstance().addObserver(this);
        autoRefresh();
        autoGainCount();
        return ret;
    }

    /** Reloads the conversations that hold messages, latest first. */
    public void autoRefresh() {
        // Also reached through update and from outside, possibly before onCreateView has built the
        // adapter; in that case nothing happens.
        if (adapter == null) {
            return;
        }
        List<Conversation> conversations = new ArrayList<>();
        for (TIMConversation item : TIMManagerExt.getInstance().getConversationList()) {
            conversations.add(new Conversation(item));
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Sorts descending by last message time: times 200 and 100 put the 200 row first.
                // A conversation whose last message is not loaded reports 0 and sorts last.
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        adapter.setList(conversations);
        adapter.notifyDataSetChanged();
    }

    /** The header's counts from the server: new circle posts, and the unread system notices. */
    public void autoGainCount() {
        if (adapter == null) {
            return;
        }
        // Shows the cached count right away, before the request below returns; on an error
        // callback the cached count stays.
        adapter.systemCount = (int) YiShuApp.getInstance().messegeNotifyBean.systemCount;
        // the badge shows up to 99 and then "99+", so the first hundred notices are enough
        ApiHelper.getInstance().messageNotifyCations(getActivity(), new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                JSONArray notices = JSONUtil.getJSONArray(JSONUtil.getJSONObject(json, "data", null), "DataList", null);
                int unread = 0;
                for (int i = 0; notices != null && i < notices.length(); i++) {
                    // A notice without IsRead defaults to false and so counts as unread. With
                    // three notices of which one is read, unread is 2. A missing DataList leaves
                    // the count at zero.
                    if (!JSONUtil.getBoolean(JSONUtil.getJSONObject(notices, i, null), "IsRead", false)) {
                        unread++;
                    }
                }
                // Written back to the shared bean so that the next autoGainCount starts from this
                // value.
                YiShuApp.getInstance().messegeNotifyBean.systemCount = unread;
                adapter.systemCount = unread;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        }, 1, 100);
        ApiHelper.getInstance().JadeCommunityDynamicRequest(0, 1, 20, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject json) {
                // A missing data object or NewCount gives 0, which sets the circle count to zero.
                int newCount = JSONUtil.getInt(JSONUtil.getJSONObject(json, "data", null), "NewCount", 0);
                YiShuApp.getInstance().messegeNotifyBean.circleCount = newCount;
                adapter.circleCount = newCount;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(JSONObject json) {
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications can arrive while the fragment is detached; only an attached fragment
        // reloads.
        if (isAdded()) {
            autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
