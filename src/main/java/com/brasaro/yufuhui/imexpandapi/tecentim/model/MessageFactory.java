/*
 * A static factory from SDK messages to Message wrappers. Only the first element decides the
 * class, so a message with a text first and a custom part later becomes a TextMessage.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.model;

import com.tencent.imsdk.TIMMessage;

/**
 * Wraps an IM message for the chat list by the type of its first part.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * A TextMessage or CustomMessage, or null for a message with no part or of another type.
     */
    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
