/*
 * Shows one group chat's messages in a list, filled by a DirectChatPresenter that calls back
 * through the DirectChatView methods. The list, adapter and presenter are built by initData, first
 * from the "groupId" argument and again each time the host activity calls onSendMessageListener
 * with a new group and author. Older history is requested when the list comes to rest at its top
 * and is prepended, while single new messages are appended and scrolled to. A long-press menu for
 * delete, mute and unmute is attached only when the supplied author id equals Constants.IM_UserId.
 * A broadcast receiver, registered in onCreateView and unregistered in onDestroy, hides the list.
 */
package com.brasaro.yufuhui.direct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.direct.logic.DirectChatPresenter;
import com.brasaro.yufuhui.direct.logic.DirectChatView;
import com.brasaro.yufuhui.direct.logic.DirectMessage;
import com.brasaro.yufuhui.direct.logic.DirectMessageFactory;
import com.brasaro.yufuhui.fragment.BaseFragment;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.HttpUtil;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DirectChatFragment extends BaseFragment implements DirectChatView, DirectBroadCastActivity.OnMessageListener {

    View rootView;
    private DirectChatPresenter presenter;
    private ListView chatListView;
    private DirectChatAdapter adapter;
    private List<DirectMessage> listMessage = new ArrayList<>();
    /**
     * First visible position from the latest onScroll callback, read when scrolling stops to tell
     * whether the list is at its top.
     */
    private int firstItem;
    private String groupID = "";
    /**
     * Keeps its initial value until onSendMessageListener runs, so on the onCreateView path the
     * context menu is registered only if that initial value matches.
     */
    private String authorId = "";
    public DirectChatFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.direct_chat_fragment, container, false);
        // Get the arguments of this fragment.
        groupID = getArguments().getString("groupId");
        registerReceiver(receiver,"app.action.refresh.msg.visible");
        initView();
        return rootView;
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.refresh.msg.visible".equals(intent.getAction()) && chatListView != null){
                //隐藏列表
                chatListView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Builds a single filter holding every given action and registers the receiver on the
     * fragment's context, so the matching unregister in onDestroy must use the same context.
     */
    protected void registerReceiver(BroadcastReceiver receiver, String... action) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }
        getContext().registerReceiver(receiver, intentFilter);
    }
    private void initView() {
        DirectBroadCastActivity activity = (DirectBroadCastActivity) getActivity();
        // Registers this fragment statically so the activity can later push a group and author
        // through onSendMessageListener.
        DirectBroadCastActivity.setMessageListener(this);
        if (groupID != null) {
            initData(groupID);
        }
    }

    /**
     * Rebuilds everything for group id; the earlier presenter is stopped before the shared list is
     * cleared so two presenters are never bound to listMessage at once.
     */
    private void initData(String id) {
        // create a new chatPresenter and pass in this fragment, which should be a view of the mvp.
        // get the ListView for displaying messages.
        if (presenter != null) {
            presenter.stop();
        }
        listMessage.clear();
        presenter = new DirectChatPresenter(this,id,TIMConversationType.Group);
        chatListView = (ListView) rootView.findViewById(R.id.chat_list);
        // create a ChatAdapter to display messages.
        adapter = new DirectChatAdapter(getContext(), R.layout.item_direct_message, listMessage);
        chatListView.setAdapter(adapter);
        // load older messages when scrolled to the top
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                    // Asks for messages older than the first one shown; with an empty list it
                    // passes null.
                    presenter.getMessage((listMessage.size()) > 0 ? listMessage.get(0).getMessage() : null);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // Started only after the adapter and scroll listener exist, so the first callbacks land in
        // a ready list.
        presenter.start();
        if (authorId != null && authorId.equals(Constants.IM_UserId)){
            registerForContextMenu(chatListView);    //设置上下文菜单。
        }
    }

    @Override
    public void sendText(String msg) {

    }

    /**
     * To create a new Fragment object
     * @return A newly created DirectChatFragment.
     */
    public static DirectChatFragment newInstance(int index, String groupId) {
        DirectChatFragment f = new DirectChatFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("INDEX", index);
        args.putString("groupId",groupId);
        f.setArguments(args);
        return f;
    }

    /**
     * A null message only refreshes the list; other messages are wrapped, and of the custom types
     * only OFFERPRICE is shown, the rest being dropped.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            DirectMessage mMessage = DirectMessageFactory.getMessage(message);
            if (mMessage != null) {
                if (mMessage instanceof DirectCustomMessage) {
                    DirectCustomMessage.Type messageType = ((DirectCustomMessage)mMessage).getType();
                    switch (messageType){
                        case OFFERPRICE:
                            // An offer is appended only after some history has loaded; with an
                            // empty list it is discarded.
                            if (listMessage.size() != 0){
                                listMessage.add(mMessage);
                                adapter.notifyDataSetChanged();
                                chatListView.setSelection(adapter.getCount() - 1);
                            }
                            break;
                            default:
                                break;
                    }
                } else {
                    listMessage.add(mMessage);
                    adapter.notifyDataSetChanged();
                    chatListView.setSelection(adapter.getCount() - 1);
                }
            }
        }
    }

    /**
     * Each kept message is inserted at position 0, which reverses the input order: for [a, b, c]
     * the list then begins c, b, a. Null, TYPING and INVALID messages are skipped and not counted.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        int newMsgNum = 0;
        DirectMessage mMessage;
        for (int i = 0; i < messages.size(); ++i) {
            mMessage = DirectMessageFactory.getMessage(messages.get(i));
            if (mMessage == null || mMessage instanceof DirectCustomMessage && (((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.TYPING
                    || ((DirectCustomMessage) mMessage).getType() == DirectCustomMessage.Type.INVALID)) {
                continue;
            }
            ++newMsgNum;
            if (i != messages.size() - 1) {
                listMessage.add(0, mMessage);
            } else {
                listMessage.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting the count of inserted items keeps the former top row in view; after 3
        // insertions the old first item sits at position 3.
        chatListView.setSelection(newMsgNum);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver and stops the presenter when the fragment itself is destroyed, not
     * when its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null){
            getContext().unregisterReceiver(receiver);
        }
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * Only the backing list is emptied; the adapter shows the change on its next
     * notifyDataSetChanged, such as from showMessage(null).
     */
    @Override
    public void clearAllMessage() {
        listMessage.clear();
    }
    //设置禁言接口
    public void setLimitSpeech(String groupID, String imSendID, int type) {
        ApiHelper.getInstance().SetChatRoomPersonLimitSpeech(getContext(), groupID, imSendID, type, new HttpUtil.CallBackResultPost() {
            @Override
            public void jsonCallback(JSONObject pdata) {
                Gson gson = new Gson();
                LimitSpeech limitSpeech = gson.fromJson(pdata.toString(), LimitSpeech.class);
                if (limitSpeech.getCode() == 200) {
                    ToastUtil.showMessage(limitSpeech.getData().getResponseMessage());
                } else {
                    ToastUtil.showMessage("设置失败");
                }
            }
            @Override
            public void errorCallback(JSONObject pdata) {

            }
        });
    }
    //重写上下文菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1, 2 and 3 must match the cases in onContextItemSelected.
        menu.add(0, 1, 0, "删除");
        menu.add(0, 2, 0, "禁言");
        menu.add(0, 3, 0, "解禁");
    }

    //上下文菜单的响应事件函数。
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The menu position indexes listMessage directly because the adapter is built over that
        // same list with no header rows.
        final DirectMessage msg = listMessage.get(info.position);
        switch(item.getItemId())
        {
            case 1:
                // The message is removed through its own remove() first, then dropped locally and
                // the list redrawn.
                msg.remove(); //删除
                listMessage.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                setLimitSpeech(groupID, msg.getSender(), 0);

                break;
            case 3:
                setLimitSpeech(groupID, msg.getSender(), 1);
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * The ids are stored before initData so its author check sees the new author.
     */
    @Override
    public void onSendMessageListener(String id,String authorId) {
        this.groupID = id;
        this.authorId = authorId;
        initData(id);
    }
}
