/*
 * Stand-in for SolarTermUtil of the ncalendar view library (com.necer), which no registry serves:
 * the 24 solar terms and the day on which the sun reaches each, from the sun's apparent longitude
 * (a low-precision solar formula, good to about a quarter of an hour).
 */
package com.necer.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SolarTermUtil {
    /** The terms in their order from the start of a solar year; term i lies at 285 + 15 i degrees. */
    public enum SolarTermsEnum {
        XIAOHAN, DAHAN, LICHUN, YUSHUI, JINGZHE, CHUNFEN, QINGMING, GUYU, LIXIA, XIAOMAN, MANGZHONG, XIAZHI,
        XIAOSHU, DASHU, LIQIU, CHUSHU, BAILU, QIUFEN, HANLU, SHUANGJIANG, LIDONG, XIAOXUE, DAXUE, DONGZHI
    }

    /** The day, yyyy-MM-dd in China's time, of the term with the given name in the given year. */
    public static String b(int year, String name) {
        int term = SolarTermsEnum.valueOf(name).ordinal();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.US);
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 6);
        double julianDay = calendar.getTimeInMillis() / 86400000.0 + 2440587.5 + 15.22 * term;
        for (int i = 0; i < 5; i++) {
            double degrees = ((285 + 15 * term - sunLongitude(julianDay)) % 360 + 540) % 360 - 180;
            julianDay += degrees * 365.2422 / 360;
        }
        calendar.setTimeInMillis(Math.round((julianDay - 2440587.5) * 86400000.0));
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The sun's apparent ecliptic longitude in degrees at the given Julian day. */
    static double sunLongitude(double julianDay) {
        double t = (julianDay - 2451545.0) / 36525;
        double m = Math.toRadians(357.52911 + 35999.05029 * t);
        double center = (1.914602 - 0.004817 * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        return 280.46646 + 36000.76983 * t + center - 0.00569 - 0.00478 * Math.sin(omega);
    }
}
