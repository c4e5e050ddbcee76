package app.share;

import java.util.Calendar;

/**
 * Lunar calendar data for the lunar years 1900 to 2049, and the solar month that the calendar
 * screen shows ({@link #year}, {@link #month}). The screen walks the table from 1900-01-31, the
 * first day of lunar year 1900, and keeps the lunar date of the month's first day here.
 */
public class LunarCalendar {
    public int year;
    public int month;
    public int lunarYear;
    public int lunarMonth;
    /** The day of the lunar month counted from 0, which is also the index into lunarDayNames. */
    public int lunarDay;
    public boolean isLeap;

    /**
     * One entry per lunar year from 1900: bits 0x8000 down to 0x10 mark lunar months 1 to 12
     * that have 30 days (the others have 29), the low four bits give the leap month (0 when the
     * year has none), and 0x10000 marks a leap month of 30 days.
     */
    public final long[] lunarInfo = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,  // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,  // 1910-1919
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,  // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,  // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,  // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,  // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,  // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,  // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,  // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,  // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,  // 2000-2009
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,  // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,  // 2020-2029
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,  // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0   // 2040-2049
    };

    /** The names of lunar days 1 to 30, as the screen compares them. */
    public final String[] lunarDayNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};

    /** Days of the leap month of lunar year y: 0 when the year has none, else 29 or 30. */
    public int leapDays(int y) {
        if ((lunarInfo[y - 1900] & 0xf) == 0) {
            return 0;
        }
        return (lunarInfo[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of the regular lunar month m (1 to 12) of lunar year y. */
    public int monthDays(int y, int m) {
        return (lunarInfo[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /** Blank cells before the first of the solar month in a grid whose weeks start on Sunday. */
    public int getFirstWeekdayOffset() {
        return firstOfMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Days of the solar month. */
    public int getDaysInMonth() {
        return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }
}
