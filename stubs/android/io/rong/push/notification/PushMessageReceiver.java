// Stand-in for RongCloud push 2.x (no push service can be had here): the receiver of the push broadcasts. A push that
// arrives is shown as a notification unless onNotificationMessageArrived says it is handled; tapping the notification
// comes back as MESSAGE_CLICKED, which opens the app unless onNotificationMessageClicked says it is handled.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is reported as PushType.RONG; in the SDK, pushes relayed through phone
        // makers' push channels carry their own type.
        PushType type = PushType.RONG;
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, type, message)) show(context, message);
        } else if (MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, type, message)) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(type, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
        }
    }

    /** The push service tells the app's package that a message for its user has come. */
    public static void sendArrived(Context context, Message m) {
        UserInfo sender = m.getContent().getUserInfo();
        PushNotificationMessage message = new PushNotificationMessage(m.getSenderUserId(),
                sender == null ? m.getSenderUserId() : sender.getName(), m.getTargetId(), m.getContent().getSearchableWord().get(0));
        context.sendBroadcast(intent(context, MESSAGE_ARRIVED, message));
    }

    private static Intent intent(Context context, String action, PushNotificationMessage message) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra("message", message);
    }

    private static void show(Context context, PushNotificationMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        int id = message.getTargetId().hashCode();
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("rc_notification", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "rc_notification");
        } else {
            b = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, intent(context, MESSAGE_CLICKED, message), flags));
        nm.notify(id, b.build());
    }
}
