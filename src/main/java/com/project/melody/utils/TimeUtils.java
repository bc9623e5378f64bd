package com.project.melody.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Dates come from the server as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Relative text for a server date, e.g. "5 minutes ago" or "2 days ago". Null, blank or
     * unreadable dates give "".
     */
    public static String getRelaticeSpanTime(String serverDate) {
        if (StringUtils.isBlank(serverDate)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(serverDate.trim());
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS).toString();
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Playback time as "m:ss", or "h:mm:ss" from one hour on; 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
