/*
 * Declares the callbacks of a chat screen under the MvpView marker: triggers for sending text,
 * images, photos, files, video and voice, and hooks for showing messages, send results, drafts and
 * revoked messages.
 */
package com.brasaro.yufuhui.imexpandapi.tecentim.view;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天视图
 */
public interface ChatView extends MvpView {
    void showCommonMsg();
    void sendText();
    void sendImage();
    void sendPhoto();
    void sendFile();
    void sendVideo(String videopath);
    void videoAction();
    void startSendVoice();
    void endSendVoice();
    void cancelSendVoice();
    void showMessage(TIMMessage msg);
    /**
     * Overload of showMessage that takes a list where the other takes one message.
     */
    void showMessage(List<TIMMessage> message);
    void onSendMessageSuccess(TIMMessage msg);
    /**
     * Failure passes a code, a description and the message that failed.
     */
    void onSendMessageFail(int code, String desc, TIMMessage msg);
    void sending();
    void clearAllMessage();
    void showToast(String hint);
    void showDraft(TIMMessageDraft draft);
    void showRevokeMessage(TIMMessageLocator locator);
}
