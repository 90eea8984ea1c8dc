/*
 * Runs one chat over the Tencent IM SDK. onCreate resolves the conversation and wires the list,
 * then loadMessages fetches the latest page of history and appends it oldest first; once that is
 * in, offerGoods adds the goods card at the bottom. Sending goes through send, which appends a
 * message only after the SDK reports success, and incoming messages reach update through the
 * shared MessageEvent observable. Every path appends to the one messages list the ChatAdapter
 * reads, and show refreshes the list and scrolls to its end. The observer is added in onCreate and
 * must be removed in onDestroy.
 */
package com.brasaro.yufuhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.WorkEntity;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendProfile;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.MessageEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.CustomMessage;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.Message;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.MessageFactory;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.ChatAdapter;
import com.brasaro.yufuhui.util.CallBackOperate;
import com.brasaro.yufuhui.util.Utility;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A chat with one peer ("identify", of the conversation "type"). It shows the stored messages and
 * those that arrive, and sends text. Opened with a WorkEntity, it first offers that goods as a card
 * whose button sends it to the peer.
 */
public class ChatActivity extends BaseActivity implements Observer {

    /**
     * How many stored messages are fetched when the chat opens; this screen never asks for older
     * ones.
     */
    private static final int PAGE = 20;
    private String identify;
    private TIMConversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private EditText input;

    public static void navToChat(Context context, String identify, TIMConversationType type) {
        navToChat(context, identify, type, null);
    }

    public static void navToChat(Context context, String identify, TIMConversationType type, WorkEntity entity) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        // May be null; offerGoods then adds no card.
        intent.putExtra("workEntity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // With no type extra, the chat is treated as one-to-one (C2C).
        conversation = TIMManager.getInstance().getConversation(type == null ? TIMConversationType.C2C : type, identify);

        // Without a known friend profile, the title falls back to the raw identifier.
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
        ((TextView) findViewById(R.id.tv_header_title)).setText(profile == null ? identify : profile.getName());
        findViewById(R.id.tv_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.chat_list);
        adapter = new ChatAdapter(this, messages);
        listView.setAdapter(adapter);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // Registered before the history loads, so a message that arrives meanwhile is still
        // appended, ahead of the fetched history.
        MessageEvent.getInstance().addObserver(this);
        loadMessages();
    }

    private void loadMessages() {
        final TIMConversationExt ext = new TIMConversationExt(conversation);
        // A null last message asks for the newest PAGE messages.
        ext.getMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Utility.showToast(ChatActivity.this, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                List<TIMMessage> oldestFirst = new ArrayList<>(list);
                // The SDK returns the newest message first; reversing the list puts the oldest at
                // the top and the newest last, next to the input.
                Collections.reverse(oldestFirst);
                for (TIMMessage item : oldestFirst) {
                    add(item);
                }
                // Runs only after the history is appended, so the card sits below it; if the fetch
                // fails, onError only toasts and no card is offered.
                offerGoods();
                // Marks the conversation read once its history has been shown.
                ext.setReadMessage(null, null);
            }
        });
    }

    /** The goods the chat was opened about, as a card the user may send. */
    private void offerGoods() {
        final WorkEntity entity = (WorkEntity) getIntent().getSerializableExtra("workEntity");
        if (entity == null) {
            return;
        }
        // The LOCAL card lives only in this list and is never sent itself; its button runs the
        // callback, which builds a separate GOODSINFO message and sends that.
        messages.add(new CustomMessage(CustomMessage.Type.LOCAL, entity, new CallBackOperate() {
            @Override
            public void callOperate() {
                send(new CustomMessage(CustomMessage.Type.GOODSINFO, entity).getMessage());
            }
        }));
        show();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        // Blank input sends nothing and leaves the box as it is.
        if (text.isEmpty()) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        send(message);
        // Cleared as soon as the send starts; neither callback puts the text back.
        input.setText("");
    }

    private void send(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Utility.showToast(ChatActivity.this, desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // The message is appended only on success, so a failed send adds no row.
                add(sent);
                // Notifies every MessageEvent observer; update here ignores null because it is not
                // a TIMMessage, so the message is not appended twice.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
    }

    private void add(TIMMessage item) {
        Message message = MessageFactory.getMessage(item);
        if (message != null) {
            messages.add(message);
            show();
        }
    }

    private void show() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest message stays visible.
        listView.setSelection(messages.size() - 1);
    }

    /** A message that arrives in this conversation joins the list and is read. */
    @Override
    public void update(Observable observable, Object data) {
        // Own messages (isSelf) are skipped because send already appended them, and messages for
        // any other peer are ignored here.
        if (data instanceof TIMMessage && !((TIMMessage) data).isSelf()
                && identify.equals(((TIMMessage) data).getConversation().getPeer())) {
            add((TIMMessage) data);
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the MessageEvent singleton would keep a reference to this finished screen
        // and keep calling update on it.
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
