/*
 * Callbacks through which DirectChatPresenter updates the chat screen: show one or many messages,
 * clear them, and report send failures.
 */
package com.brasaro.yufuhui.direct.logic;

import com.tencent.imsdk.TIMMessage;
import com.brasaro.yufuhui.imexpandapi.tecentim.view.MvpView;

import java.util.List;

public interface DirectChatView extends MvpView {
    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messages);

    void clearAllMessage();

    void sendText(String text);

    void onSendMessageFail(int code, String desc, TIMMessage message);
}
