package com.oblenix.whatsprofile.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.AppPreferences;
import com.oblenix.whatsprofile.ui.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

/**
 * Class : MyFcmListenerService
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // The message is dropped entirely when change notifications are turned off.
        if (AppPreferences.getInstance(this).isChangesNotifications()) {
            showNotification(data);
        }
    }

    /**
     * Keeps the last five digits of the current time in milliseconds, so ...12345 gives 12345. Ids
     * therefore fall in 0 to 99999 and repeat every 100 seconds.
     */
    private int generateNotificationId() {

        String str = String.valueOf(new Date().getTime());
        return Integer.valueOf(str.substring(str.length() - 5));
    }

    private void showNotification(Map data) {
        boolean sound = AppPreferences.getInstance(this).isNotificationSounds();
        // The title and message keys must be present, since a missing one throws on toString.
        String title = data.get("title").toString();
        String message = data.get("message").toString();
        String appPackageName = "";
        if (data.containsKey("app_id")) {
            appPackageName = data.get("app_id").toString();
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);
        // The app.id extra is added only when the payload has a non-empty app_id.
        if (!TextUtils.isEmpty(appPackageName)) {
            intent.putExtra("app.id", appPackageName);
        }
        // A per-call request code stops FLAG_UPDATE_CURRENT from overwriting the extras of an
        // earlier notification's intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, generateNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setBigContentTitle(getString(R.string.app_name)))
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_stat_push_icon)
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setContentTitle(title)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentIntent(pIntent);
        if (sound) {
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.average));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification n = builder.build();

        // A fresh id is generated here, so it may differ from the request code above.
        notificationManager.notify(generateNotificationId(), n);
    }


}
