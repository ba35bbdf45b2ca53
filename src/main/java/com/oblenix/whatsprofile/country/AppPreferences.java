package com.oblenix.whatsprofile.country;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class : AppPreferences
 */
public class AppPreferences {
    /**
     * These strings are the stored key names. Renaming one loses any value already saved under the
     * old name.
     */
    private static final String KEY_DEVICE_TOKEN = "device.token";
    private static final String KEY_USER_ID = "user.id";
    private static final String KEY_ACCESS_TOKEN = "access.token";
    private static final String KEY_CHANGES_NOTIFICATIONS = "changes.notifications";
    private static final String KEY_NOTIFICATION_SOUNDS = "notification.sounds";
    private static final String KEY_NAME = "name";
    private static final String KEY_SELECTED_COUNTRY_INDEX = "select.country.index";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_APP_RATER = "app.rater";

    /**
     * Created on the first call and reused afterwards, so the context passed in later calls is
     * ignored.
     */
    private static AppPreferences instance;
    private final SharedPreferences preferences;
    /**
     * One shared editor is used, and each setter commits synchronously, so it blocks the calling
     * thread until the value is written.
     */
    private final SharedPreferences.Editor editor;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Device Token
     */
    public void setDeviceToken(String token) {
        editor.putString(KEY_DEVICE_TOKEN, token);
        editor.commit();
    }

    public String getDeviceToken() {
        // String getters return an empty string when no value is stored.
        return preferences.getString(KEY_DEVICE_TOKEN, "");
    }

    /**
     * User Id
     */
    public void setUserId(int id) {
        editor.putInt(KEY_USER_ID, id);
        editor.commit();
    }

    public int getUserId() {
        // A value of -1 means no user id has been saved.
        return preferences.getInt(KEY_USER_ID, -1);
    }

    /**
     * Access Token
     */
    public void setAccessToken(String token) {
        editor.putString(KEY_ACCESS_TOKEN, token);
        editor.commit();
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Permitted Notification
     */
    public void setChangesNotifications(boolean enabled) {
        editor.putBoolean(KEY_CHANGES_NOTIFICATIONS, enabled);
        editor.commit();
    }

    public boolean isChangesNotifications() {
        // Both notification switches read as on until the user turns them off.
        return preferences.getBoolean(KEY_CHANGES_NOTIFICATIONS, true);
    }

    /**
     * Notification Sounds
     */
    public void setNotificationSounds(boolean enabled) {
        editor.putBoolean(KEY_NOTIFICATION_SOUNDS, enabled);
        editor.commit();
    }

    public boolean isNotificationSounds() {
        return preferences.getBoolean(KEY_NOTIFICATION_SOUNDS, true);
    }

    /**
     * Name
     */
    public void setName(String name) {
        editor.putString(KEY_NAME, name);
        editor.commit();
    }

    public String getName() {
        return preferences.getString(KEY_NAME, "");
    }

    /**
     * Select Country Index
     */
    public void setSelectCountryIndex(int index) {
        editor.putInt(KEY_SELECTED_COUNTRY_INDEX, index);
        editor.commit();
    }

    public int getSelectCountryIndex() {
        // A value of -1 means no country has been chosen yet.
        return preferences.getInt(KEY_SELECTED_COUNTRY_INDEX, -1);
    }

    /**
     * Number
     */
    public void setNumber(String number) {
        editor.putString(KEY_NUMBER, number);
        editor.commit();
    }

    public String getNumber() {
        return preferences.getString(KEY_NUMBER, "");
    }

    /**
     * App Rater
     */
    public void setAppRater(boolean value) {
        editor.putBoolean(KEY_APP_RATER, value);
        editor.commit();
    }

    public boolean isAppRater() {
        // Reads as false until setAppRater stores a value.
        return preferences.getBoolean(KEY_APP_RATER, false);
    }
}
