/*
 * Turns millisecond timestamps passed as strings into display text. The public methods parse with
 * Long.parseLong, so a non-numeric or null string throws. getTimeByCurrentMills and
 * getTimeByCurrentMills3 first ask recent for relative text within a day, then fall back to format
 * with a date pattern.
 */
package com.rendara.suixing.utils;

import com.rendara.suixing.App;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示 (参数是毫秒时间戳)
 */
public class DataUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 一天内显示 "刚刚 / x分钟前 / x小时前", 更早显示日期
     */
    public static String getTimeByCurrentMills(String millis) {
        long time = Long.parseLong(millis);
        String recent = recent(time);
        return recent != null ? recent : format("yyyy-MM-dd", time);
    }

    /**
     * 日期 (勋章获得时间)
     */
    public static String getTimeByCurrentMills2(String millis) {
        return formatLongTimeToYYMMDD(Long.parseLong(millis));
    }

    /**
     * 动态时间: 一天内显示 "刚刚 / x分钟前 / x小时前", 然后 "昨天 HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm"
     */
    public static String getTimeByCurrentMills3(String millis) {
        long time = Long.parseLong(millis);
        String recent = recent(time);
        if (recent != null) {
            return recent;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Yesterday means the previous calendar day, not 24 hours back; times under 24 hours old
        // never reach this point because recent already handled them.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return App.getAppContext().getString(R.string.data_util_yesterday, format("HH:mm", time));
        }
        // Any older date within the current calendar year drops the year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatLongTimeToYYMMDD(long time) {
        return format("yyyy-MM-dd", time);
    }

    private static String recent(long time) {
        // A future timestamp gives a negative difference and is shown as just now.
        long passed = System.currentTimeMillis() - time;
        if (passed < MINUTE) {
            return App.getAppContext().getString(R.string.data_util_just_now);
        } else if (passed < HOUR) {
            // Integer division: 150 seconds gives 2 minutes, while 90 minutes falls to the next
            // branch and gives 1 hour.
            return App.getAppContext().getString(R.string.data_util_minutes_ago, passed / MINUTE);
        } else if (passed < DAY) {
            return App.getAppContext().getString(R.string.data_util_hours_ago, passed / HOUR);
        }
        // null tells callers to use an absolute date instead.
        return null;
    }

    private static String format(String pattern, long time) {
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads; Locale.CHINA fixes the digits and separators.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
