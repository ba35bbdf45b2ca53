package com.oblenix.whatsprofile.push;

import com.oblenix.whatsprofile.country.AppPreferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Class : MyInstanceIDListenerService
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Each refreshed token replaces the previous one and is read back through getDeviceToken.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppPreferences.getInstance(this).setDeviceToken(refreshedToken);
    }
}
