// Stand-in for Firebase's FirebaseInstanceIdService (push messaging can't run here):
// a plain Android service the app's token service extends.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
