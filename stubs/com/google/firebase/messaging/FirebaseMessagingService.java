// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (push messaging can't run
// here): a plain Android service the app's message service extends.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
