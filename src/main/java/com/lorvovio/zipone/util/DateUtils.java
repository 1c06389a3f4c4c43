package com.lorvovio.zipone.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of file rows.
 */
public class DateUtils {

    /** The date and time of a count of seconds given as text: "0" gives "1970-01-01 00:00" in UTC. */
    public static String timedate(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
