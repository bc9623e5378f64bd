/*
 * Formats Unix times in seconds as date or date-time text in the default time zone.
 */
package com.project.melody.helper;

import org.joda.time.DateTime;

public class TimeUtils {

    public static String getDateFormat(final long time) {

        // Seconds become milliseconds for Joda; for example, 86400 becomes 86400000.
        DateTime dateTime = new DateTime(time * 1000);
        return dateTime.toString("yyyy-MM-dd");

    }

    public static String getDateTimeFormat(final long time) {

        DateTime dateTime = new DateTime(time * 1000);
        return dateTime.toString("yyyy-MM-dd HH:mm:ss");

    }

}
