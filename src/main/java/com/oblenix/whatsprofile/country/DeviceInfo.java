package com.oblenix.whatsprofile.country;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Class : DeviceInfo
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The same for every call on this device, since it is made only from the device's own ids.
     */
    public UUID getUniqueHash() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes());
    }
}
