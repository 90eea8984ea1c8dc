// Stand-in for the Tencent IM SDK's TIMOfflinePushNotification (the service can't be had): a
// message that reached the user while offline; doNotify posts it in the status bar.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TIMOfflinePushNotification {
    private static final String CHANNEL = "im_offline";
    private final TIMMessage msg;
    private final TIMOfflinePushSettings settings;

    TIMOfflinePushNotification(TIMMessage msg, TIMOfflinePushSettings settings) {
        this.msg = msg;
        this.settings = settings;
    }

    public TIMConversationType getConversationType() {
        return msg.getConversation().getType();
    }

    public void doNotify(Context context, int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        TIMUserProfile profile = msg.getSenderProfile();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        builder.setSmallIcon(iconRes)
                .setContentTitle(profile == null || profile.getRemark().isEmpty() ? msg.getSender() : profile.getRemark())
                .setContentText(text)
                .setAutoCancel(true);
        if (getConversationType() == TIMConversationType.C2C && settings.c2cSound != null) {
            builder.setSound(settings.c2cSound);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(msg.getConversation().getPeer().hashCode(), builder.build());
    }
}
