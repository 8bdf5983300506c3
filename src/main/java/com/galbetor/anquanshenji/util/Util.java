/*
 * Formats the current time as strings in fixed patterns and turns a number of seconds into a
 * minutes:seconds label.
 */
package com.galbetor.anquanshenji.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class Util {

    /**
     * 当前时间，精确到毫秒 如 20210315093012345
     */
    public static String getDateTimeToString() {
        // A new SimpleDateFormat is created on each call, so no formatter instance, which is not
        // thread-safe, is shared between callers.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * 今天 如 2021-03-15
     */
    public static String getDateTimeToString2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天，审计日期 如 2021-03-15（与日期选择框的格式一致）
     */
    public static String getDateTimeToString4() {
        return getDateTimeToString2();
    }

    /**
     * 秒数转 分:秒 如 75 -> 01:15
     */
    public static String secondToTime(long second) {
        // Minutes are not carried into hours: 3605 seconds gives "60:05".
        long minute = second / 60;
        long sec = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, sec);
    }
}
