package com.oblenix.whatsprofile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.oblenix.whatsprofile.AppHost;
import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.AppPreferences;
import com.oblenix.whatsprofile.ui.activities.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowPackageManager;

/** Jobs 12 and 13: push messages become notifications; a refreshed push token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    /** Sends a push message with a title, a message and, when given, an app_id; returns what it showed. */
    private Notification push(String appId) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Anna changed her picture");
        data.put("message", "See it now");
        if (appId != null) {
            data.put("app_id", appId);
        }
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void pushMessageShowsNotificationWithTheAppSound() throws Exception {
        host = new AppHost(false);
        Notification notification = push(null);
        ShadowNotification shown = shadowOf(notification);
        assertEquals("Anna changed her picture", shown.getContentTitle().toString());
        assertEquals("See it now", shown.getContentText().toString());
        assertEquals(Uri.parse("android.resource://" + host.app.getPackageName() + "/" + R.raw.average), notification.sound);
        // Without app_id a tap just opens the app.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(tap.hasExtra("app.id"));
    }

    @Test
    public void soundsOffGiveASilentNotification() throws Exception {
        host = new AppHost(false);
        AppPreferences.getInstance(host.app).setNotificationSounds(false);
        assertNull(push(null).sound);
    }

    @Test
    public void tappingANotificationWithAppIdOpensThatApp() throws Exception {
        host = new AppHost(false);
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Home");
        ShadowPackageManager packages = shadowOf(host.app.getPackageManager());
        packages.addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(chat, launcher);

        Intent tap = shadowOf(push("org.example.chat").contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("org.example.chat", tap.getStringExtra("app.id"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(chat, shadowOf(host.app).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshedTokenIsSavedAndSentAsTheDeviceId() throws Exception {
        host = new AppHost(true);
        Robolectric.setupService(MyInstanceIDListenerService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, AppPreferences.getInstance(host.app).getDeviceToken());

        host.start();
        AppHost.waitFor(() -> host.server.user(1) != null && token.equals(host.server.user(1).optString("device_id")));
    }
}
