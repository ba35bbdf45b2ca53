package com.oblenix.whatsprofile.vo;

import org.json.JSONObject;

/**
 * Class : Log
 * One profile row as the server answers it for a number. Dates are server strings in the
 * "yyyy-MM-dd HH:mm:ssZ" pattern, or empty when the profile hides them.
 */
public class Log {
    private String number;
    private String name;
    private String status;
    private String picture;
    private String pictureChangeDate;
    private String queryDate;
    private String lastSeenDate;
    private String isOnline;
    private boolean whatscopeButton;

    public static Log fromJson(JSONObject json) {
        Log log = new Log();
        log.number = json.optString("number");
        log.name = json.optString("name");
        log.status = json.optString("status");
        log.picture = json.optString("picture");
        log.pictureChangeDate = json.optString("picture_change_date");
        log.queryDate = json.optString("query_date");
        log.lastSeenDate = json.optString("last_seen_date");
        log.isOnline = json.optString("is_online");
        log.whatscopeButton = json.optBoolean("whatscope_button");
        return log;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureChangeDate() {
        return pictureChangeDate;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public String getLastSeenDate() {
        return lastSeenDate;
    }

    /**
     * "1" when the number is online now.
     */
    public String getIsOnline() {
        return isOnline;
    }

    public boolean getWhatscopeButton() {
        return whatscopeButton;
    }
}
