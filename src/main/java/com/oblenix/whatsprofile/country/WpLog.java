package com.oblenix.whatsprofile.country;

import android.util.Log;

/**
 * Class : WpLog
 */

public final class WpLog {
    /**
     * Off by default, so nothing is logged until this is set to true.
     */
    public static boolean enabled = false;

    /**
     * Null errors are ignored, and every entry uses the info level under the same tag.
     */
    public static synchronized void logError(Throwable e) {
        if (e == null) {
            return;
        }
        if (enabled) {
            Log.i("WhatsProfile", "Error", e);
        }
    }


    public static synchronized void logError(Exception e) {
        if (e == null) {
            return;
        }
        if (enabled) {
            Log.i("WhatsProfile", "Error", e);
        }
    }

    public static synchronized void logInfo(String message) {
        if (enabled) {
            if (message == null) {
                return;
            }
            Log.i("WhatsProfile", "" + message);
        }
    }


}
