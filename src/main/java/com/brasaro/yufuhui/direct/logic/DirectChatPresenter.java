/*
 * Runs one chat conversation over the Tencent IM SDK and feeds its messages to a DirectChatView.
 * start registers with the MessageEvent and RefreshEvent singletons and loads the newest page of
 * history; stop unregisters. update receives those events and passes on only messages for this
 * conversation's peer and type, skipping text that starts with "{" or contains "userAction". Every
 * history load goes through getMessage, and the isGetingMessage flag allows only one load at a
 * time. getConversation also pushes the latest messages of every non-System conversation to the
 * same view.
 */
package com.brasaro.yufuhui.direct.logic;

import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.brasaro.yufuhui.imexpandapi.tecentim.MessageEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.RefreshEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DirectChatPresenter implements Observer {

    // 会话
    private TIMConversation mGpconversation;
    private DirectChatView view;
    private static final String TAG = "DirectChatPresenter";

    /**
     * Page size for each history load in getMessage.
     */
    private final int LAST_MESSAGE_NUM = 20;

    /**
     * Set before each history request and cleared in both callbacks; any getMessage call made
     * while it is true is ignored, not queued.
     */
    private boolean isGetingMessage = false;

    /**
     * The conversation is fetched once from TIMManager by type and peer; every send, load and read
     * report uses it.
     */
    public DirectChatPresenter(DirectChatView view, String receiver, TIMConversationType type) {
        this.view = view;
        mGpconversation = TIMManager.getInstance().getConversation(type, receiver);
    }

    /**
     * Registers for events before the first load so messages that arrive during the load still
     * reach update.
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);

        getMessage(null);
    }

    /**
     * Must be paired with start: the Observable singletons hold a reference to this presenter
     * until it is removed.
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }


    /**
     * The message goes to MessageEvent right away, before the SDK confirms the send. On failure
     * the view gets the SDK code, description and the original message.
     */
    public void sendMessage(final TIMMessage message) {

        //将消息发送
        mGpconversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                view.onSendMessageFail(i, s, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // A null argument is ignored by update here, because it only handles non-null
                // messages.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        MessageEvent.getInstance().onNewMessage(message);
    }


    /**
     * Example: a message whose elements are [text "{...}", custom] passes through the custom
     * element. A message with only the text "userAction:like" leaves timMessage null.
     */
    @Override
    public void update(Observable o, Object arg) {
        // If no element qualifies, the view receives null, which only refreshes its list.
        TIMMessage timMessage = null;
        if (o instanceof MessageEvent) {
            //有新消息
            if ((arg instanceof TIMMessage) || (arg == null)) {
                TIMMessage message = (TIMMessage) arg;
                // Both peer and type must match, so a group and a private chat with the same
                // identifier stay apart.
                if (message != null && message.getConversation().getPeer().equals(mGpconversation.getPeer()) && message.getConversation().getType() == mGpconversation.getType()) {
                    for (int j = 0; j < message.getElementCount(); ++j) {
                        TIMElem elem = message.getElement(j);
                        //获取当前元素的类型
                        TIMElemType elemType = elem.getType();
                        if (elemType == TIMElemType.Text) {
                            TIMTextElem element = (TIMTextElem) elem;
                            // Skipping with continue lets a later element in the same message
                            // still qualify it.
                            if (element.getText().toString().startsWith("{") || element.getText().toString().contains("userAction"))
                                continue;
                            if (element.getText().toString().length() > 0) {
                                timMessage = message;
                            }
                        } else if (elemType == TIMElemType.Custom) {
                            timMessage = message;
                        }
                    }
                    view.showMessage(timMessage);
                    // Reports the conversation as read after each matching message, even when null
                    // was shown.
                    readMessages();
                }
            }
        } else if (o instanceof RefreshEvent) {
            //清空消息
            view.clearAllMessage();
            // Reloads the newest page, but the reload is dropped if another load is still running.
            getMessage(null);
        }
    }

    /**
     * The argument is the anchor passed to the SDK query; start and refresh pass null for the
     * newest page.
     */
    public void getMessage(@Nullable TIMMessage message) {
        if (!isGetingMessage) {
            isGetingMessage = true;
            TIMConversationExt timConversationExt = new TIMConversationExt(mGpconversation);
            timConversationExt.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {

                    // Only the flag is reset so a later call can retry; the view is not told of
                    // the failure.
                    isGetingMessage = false;
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    // Uses the same filter as update, but the break adds each message at most
                    // once. For example, a page of 20 in which 3 hold only "userAction" text gives
                    // 17 shown.
                    List<TIMMessage> messageList = new ArrayList<TIMMessage>();
                    for (int i = 0; i < timMessages.size(); ++i) {
                        TIMMessage msg = timMessages.get(i);
                        for (int j = 0; j < msg.getElementCount(); ++j) {
                            TIMElem elem = msg.getElement(j);
                            //获取当前元素的类型
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Text) {
                                TIMTextElem element = (TIMTextElem) elem;
                                if (element.getText().toString().startsWith("{") || element.getText().toString().contains("userAction"))
                                    continue;
                                if (element.getText().toString().length() > 0) {
                                    // Added once at the first qualifying element; the remaining
                                    // elements are not checked.
                                    messageList.add(msg);
                                    break;
                                }
                            } else if (elemType == TIMElemType.Custom) {
                                TIMCustomElem customElem = (TIMCustomElem) elem;
                                byte[] data = customElem.getData();
                                String userDefinedContent = byteArrayToStr(data);
                                messageList.add(msg);
                                break;

                            }
                        }

                    }

                    // The flag is cleared before the view is updated, so a load the view starts in
                    // showMessage is accepted.
                    isGetingMessage = false;
                    view.showMessage(messageList);
                }
            });
        }
    }

    /**
     * Null stays null; other bytes are decoded with the platform's default charset.
     */
    public static String byteArrayToStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        String str = new String(byteArray);
        return str;
    }

    /**
     * 上报已读消息
     */
    public void readMessages() {
        // No callback is passed, so a failed read report goes unnoticed.
        TIMConversationExt timConversationExt = new TIMConversationExt(mGpconversation);
        timConversationExt.setReadMessage(null, null);
    }

    /**
     * Returns every conversation except System ones. For each one it also requests the last 10
     * messages, and any non-empty result goes to this presenter's view through the callback, apart
     * from the returned list.
     */
    public List<TIMConversation> getConversation() {
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        List<TIMConversation> result = new ArrayList<>();
        for (TIMConversation conversation: list) {
            switch (conversation.getType()) {
                case System:
                    // ignore system msg
                    break;
                default:
                    result.add(conversation);

                    TIMConversationExt timConversationExt = new TIMConversationExt(conversation);
                    timConversationExt.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int i, String s) {
                            // Errors are only logged; that conversation's messages are simply not
                            // shown.
                            Log.e(TAG, "get message error" + s);
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> timMessages) {
                            if (timMessages.size() > 0) {
                                view.showMessage(timMessages);
                            }
                        }
                    });
                    break;
            }


        }
        return result;
    }

}
