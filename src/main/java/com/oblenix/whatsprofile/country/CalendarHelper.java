package com.oblenix.whatsprofile.country;

import java.util.Calendar;
import java.util.Date;

/**
 * Class : CalendarHelper
 */
public class CalendarHelper {
    /**
     * The result uses the default time zone and locale from Calendar.getInstance.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
}
