package com.lanrivik.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server's answers, which come as milliseconds since 1970.
 */
public class DateUtils {

    /** The day, e.g. 2019-05-20. */
    public static String time(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** Day and time, e.g. 2019-05-20 14:03:09. */
    public static String times(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** Now, for file names, e.g. 20190520140309. */
    public static String currentTime() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    /** Whether an expiry time is still to come. */
    public static boolean valid_date(long expireMillis) {
        return expireMillis > System.currentTimeMillis();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
