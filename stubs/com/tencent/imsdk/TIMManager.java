// Stand-in for the Tencent IM SDK's TIMManager (the service can't be had): a small in-memory IM
// service. Login and logout take the identity given; each user's conversations are kept in memory.
// A sent message is stored in the sender's conversation and a copy in the receiver's (for a group,
// in each other user's conversation with that group). The copies that reach the logged-in user,
// at login, go to the message listeners, or, when none is registered and push is enabled, to the
// offline push listener. As the service does, a send answers later, on the main thread: its
// callback is posted to the main looper, never called inside sendMessage.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();

    /** Conversations by owner, then by type and peer. */
    private final Map<String, Map<String, TIMConversation>> store = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushSettings offlinePushSettings = new TIMOfflinePushSettings();
    private TIMOfflinePushListener offlinePushListener;
    private String loginUser;
    private long lastMsgId;

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // Any non-empty userSig passes here; the IM service checks the signature before a login
        // succeeds.
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callBack.onError(ERR_INVALID_PARAMETERS, "identifier and userSig are required");
            return;
        }
        loginUser = identifier;
        if (userConfig.connListener != null) {
            userConfig.connListener.onConnected();
        }
        // The callback runs inside login here, before deliverPending hands over stored messages,
        // unlike the SDK, whose login answers later.
        callBack.onSuccess();
        if (userConfig.refreshListener != null) {
            userConfig.refreshListener.onRefresh();
        }
        deliverPending();
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        callBack.onSuccess();
    }

    /** The logged-in identity, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (loginUser == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversationOf(loginUser, type, peer);
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /** A listener is registered once however often it is added. */
    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** Used by TIMManagerExt: the logged-in user's conversations that hold messages, latest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> result = new ArrayList<>();
        if (loginUser == null || !store.containsKey(loginUser)) {
            return result;
        }
        for (TIMConversation conversation : store.get(loginUser).values()) {
            if (!conversation.messages.isEmpty()) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(last(b).getMsgUniqueId(), last(a).getMsgUniqueId());
            }
        });
        return result;
    }

    boolean isOwner(TIMConversation conversation) {
        return loginUser != null && loginUser.equals(conversation.owner);
    }

    TIMUserConfig userConfig() {
        return userConfig;
    }

    boolean autoReport() {
        return userConfig.autoReport;
    }

    void send(TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        msg.conversation = conversation;
        msg.sender = conversation.owner;
        msg.status = TIMMessageStatus.SendFail;
        msg.uniqueId = ++lastMsgId;
        if (!isOwner(conversation)) {
            fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg.getElementCount() == 0 || conversation.getPeer() == null || conversation.getPeer().isEmpty()) {
            fail(callBack, ERR_INVALID_PARAMETERS, "empty message or receiver");
            return;
        }
        msg.status = TIMMessageStatus.SendSucc;
        msg.time = System.currentTimeMillis() / 1000;
        conversation.messages.add(msg);
        String peer = conversation.getPeer();
        if (conversation.getType() == TIMConversationType.C2C && !peer.equals(loginUser)) {
            TIMConversation receiver = conversationOf(peer, TIMConversationType.C2C, loginUser);
            receiver.messages.add(msg.copyFor(receiver));
        } else if (conversation.getType() == TIMConversationType.Group) {
            String key = key(TIMConversationType.Group, peer);
            for (Map.Entry<String, Map<String, TIMConversation>> owner : store.entrySet()) {
                TIMConversation receiver = owner.getValue().get(key);
                if (!owner.getKey().equals(loginUser) && receiver != null) {
                    receiver.messages.add(msg.copyFor(receiver));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(msg);
            }
        });
    }

    private static void fail(final TIMValueCallBack<TIMMessage> callBack, final int code, final String desc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    private void deliverPending() {
        List<TIMMessage> received = new ArrayList<>();
        if (store.containsKey(loginUser)) {
            for (TIMConversation conversation : store.get(loginUser).values()) {
                for (TIMMessage msg : conversation.messages) {
                    if (!msg.delivered) {
                        msg.delivered = true;
                        received.add(msg);
                    }
                }
            }
        }
        if (received.isEmpty()) {
            return;
        }
        Collections.sort(received, new Comparator<TIMMessage>() {
            @Override
            public int compare(TIMMessage a, TIMMessage b) {
                return Long.compare(a.getMsgUniqueId(), b.getMsgUniqueId());
            }
        });
        if (messageListeners.isEmpty() && offlinePushListener != null && offlinePushSettings.enabled) {
            for (TIMMessage msg : received) {
                offlinePushListener.handleNotification(new TIMOfflinePushNotification(msg, offlinePushSettings));
            }
        }
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onNewMessages(received);
        }
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        TIMConversation conversation = conversations.get(key(type, peer));
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(key(type, peer), conversation);
        }
        return conversation;
    }

    private static TIMMessage last(TIMConversation conversation) {
        return conversation.messages.get(conversation.messages.size() - 1);
    }

    private static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }
}
