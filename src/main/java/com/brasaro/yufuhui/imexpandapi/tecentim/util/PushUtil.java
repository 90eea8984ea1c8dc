package com.brasaro.yufuhui.imexpandapi.tecentim.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.activity.ChatActivity;
import com.brasaro.yufuhui.application.YiShuApp;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendProfile;
import com.brasaro.yufuhui.imexpandapi.tecentim.FriendshipInfo;
import com.brasaro.yufuhui.imexpandapi.tecentim.MessageEvent;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.CustomMessage;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.Message;
import com.brasaro.yufuhui.imexpandapi.tecentim.model.MessageFactory;
import com.brasaro.yufuhui.util.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches MessageEvent and posts a status bar notification for unread incoming C2C messages. All
 * notifications share one id, so each new one replaces the last and carries a running count.
 */
public class PushUtil implements Observer {

    private static final String TAG = PushUtil.class.getSimpleName();
    private final int pushId = 1;
    /**
     * A static counter shared by every notification. It is cleared only by resetPushNum or reset.
     */
    private static int pushNum = 0;
    /**
     * Created eagerly, so the observer is registered exactly once, when the class loads.
     */
    private static PushUtil instance = new PushUtil();

    private PushUtil(){
        MessageEvent.getInstance().addObserver(this);
    }
    public static PushUtil getInstance(){
        return instance;
    }


    /**
     * 发起透传通知
     */
    private void PushNotify(TIMMessage msg){
        LogUtil.d(TAG, "-------------pushutil---");
        if (msg == null){
            return;
        }
        // Only group and C2C conversations pass. Own messages and groups set to receive without
        // notifying are dropped.
        if ((msg.getConversation().getType() != TIMConversationType.Group && msg.getConversation().getType() != TIMConversationType.C2C)  ||
                msg.isSelf() || msg.getRecvFlag() ==  TIMGroupReceiveMessageOpt.ReceiveNotNotify) return;
        //判断是不是只显示自己定制消息
        if (MessageFactory.getMessage(msg) instanceof CustomMessage){
            if (((CustomMessage) MessageFactory.getMessage(msg)).getType() != CustomMessage.Type.GOODSINFO) return;
        }

        if (new TIMMessageExt(msg).isRead()) return;
        Intent notificationIntent;
        // Group messages pass the earlier filter but stop here, so only C2C messages reach the
        // notification.
        if (msg.getConversation().getType() == TIMConversationType.Group)
            return;
        else {
            Message message = MessageFactory.getMessage(msg);
            if (message == null) return;
            String identify = message.getSender();
            FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
            String senderStr = identify;
            String contentStr = message.getSummary();
            Log.d(TAG, "recv msg " + contentStr + "--------" + (profile == null ? senderStr : profile.getName()));
            TIMMessageExt msgExt = new TIMMessageExt(msg);
            boolean isRead = msgExt.isRead();
            LogUtil.d(TAG,"------------读了吗--"+isRead);
            if(!isRead && msg.getConversation().getType() == TIMConversationType.C2C) {
                NotificationManager mNotificationManager = (NotificationManager) YiShuApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(YiShuApp.getContext());
                notificationIntent = new Intent(YiShuApp.getContext(), ChatActivity.class);
                notificationIntent.putExtra("identify", identify);
                notificationIntent.putExtra("type", TIMConversationType.C2C);
                notificationIntent.putExtra("fromType",1);
                // CLEAR_TOP with SINGLE_TOP reuses a ChatActivity already in the task instead of
                // stacking a new one.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent intent = PendingIntent.getActivity(YiShuApp.getContext(), 0, notificationIntent, 0);
                mBuilder.setContentTitle(profile == null ? senderStr : profile.getName())//设置通知栏标题
                        .setContentText(contentStr)
                        .setContentIntent(intent)
                        .setNumber(++pushNum)//显示数量
                        .setTicker((profile == null ? senderStr : profile.getName()) + ":" + contentStr)//通知首次出现在通知栏，带上升动画效果的
                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.icon_notify_logo);//设置通知小ICON
                Notification notify = mBuilder.build();
                // Auto-cancel removes the notification once the user taps it.
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(pushId, notify);
            }
        }
    }

    public static void resetPushNum(){
        pushNum = 0;
    }

    /**
     * Clears the count and removes the single shared notification.
     */
    public void reset(){
        resetPushNum();
        NotificationManager mNotificationManager = (NotificationManager) YiShuApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only TIMMessage payloads from MessageEvent are handled. Anything else is ignored.
        if (observable instanceof MessageEvent){
            if (data instanceof TIMMessage){
                TIMMessage msg = (TIMMessage) data;
                if (msg != null){
                    PushNotify(msg);
                }
            }
        }
    }
}
