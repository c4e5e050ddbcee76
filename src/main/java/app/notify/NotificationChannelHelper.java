/*
 * Registers one low-importance notification channel with the system notification service and keeps
 * the context given to init on a shared static instance. Below API 26 (Android O), init only
 * stores the context.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelHelper {
    public static NotificationChannelHelper instance = new NotificationChannelHelper();
    public Context context;

    public void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "systemmsg";
            String name = "系统消息";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            channel.setShowBadge(false);
            // The service is looked up from the stored context, so init needs a non-null context.
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }


}
