/*
 * Keeps one shared instance, created eagerly. Joining only asks TIMManager for the group's
 * conversation, and leaving does nothing.
 */
package com.brasaro.yufuhui.direct.logic;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

/**
 * The live rooms' chat groups: joining one opens the logged-in user's conversation with the group,
 * so that the messages sent to the group reach that user.
 */
public class TCChatRoomMgr {

    private static final TCChatRoomMgr instance = new TCChatRoomMgr();

    public static TCChatRoomMgr getInstance() {
        return instance;
    }

    public void joinGroup(String groupId) {
        // A null or empty id is ignored, so a caller may pass an id it does not yet have.
        if (groupId != null && !groupId.isEmpty()) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        }
    }

    /**
     * The IM stand-in keeps no group membership apart from the conversation, whose messages stay
     * with the user as the IM service keeps them, so leaving has nothing to undo.
     */
    public void quitGroup(String groupId) {
    }
}
