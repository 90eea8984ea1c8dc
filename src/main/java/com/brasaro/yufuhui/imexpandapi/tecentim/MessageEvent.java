/*
 * Singleton observable that relays IM messages. init registers it with TIMManager as a message
 * listener, onNewMessages passes each message of a batch to onNewMessage, and onNewMessage
 * notifies observers such as CustomerMessegeFragment with the message as the argument.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * Hands each new IM message to its observers (PushUtil and the open chat screens).
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    /**
     * Registers this event for the messages the IM service receives; the config is returned as it is.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    /**
     * A null message tells observers that a send completed.
     */
    public void onNewMessage(TIMMessage message) {
        // setChanged is needed each time, since Observable skips notifying without it and clears
        // it after notifying. Observers must accept a null argument.
        setChanged();
        notifyObservers(message);
    }

    /**
     * Called at logout. No message is kept here, so only a pending change mark is dropped; observers stay
     * registered for the next login.
     */
    public void clear() {
        clearChanged();
    }
}
