package com.renrerex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Formats of the server's ctime strings, e.g. "2026-05-01 08:30:00" (parse ignores the seconds).
 * SimpleDateFormat is not thread-safe: use these from the main thread only.
 */
public class DateFormats {

    // 通知的 ctime
    public static final DateFormat ctimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 私信的 ctime
    public static final DateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

}
