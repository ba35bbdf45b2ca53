package com.oblenix.whatsprofile.country;

/**
 * Class : StatusFormatter
 */
public class StatusFormatter {
    /**
     * Joins a status written on several lines into one line for the row's marquee.
     */
    public static String format(String status) {
        return status.trim().replaceAll("\\s*[\\r\\n]+\\s*", " ");
    }
}
