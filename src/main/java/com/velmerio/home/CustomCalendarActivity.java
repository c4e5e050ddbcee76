package com.velmerio.home;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minutekh.androidcts.R;
import com.necer.calendar.Miui10Calendar;

import com.necer.listener.CalendarChangedListener;
import com.necer.painter.CalendarPainter;
import app.share.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Shows the current month and marks, in red, the solar dates whose lunar day is one of a fixed
 * set, labelling them "地斋日".
 */
public class CustomCalendarActivity extends AppCompatActivity {
    public Miui10Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        calendar = this.findViewById(R.id.miui10Calendar);
        CalendarPainter calendarPainter = calendar.getCalendarPainter();
        LunarCalendar lunarCalendar = new LunarCalendar();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        lunarCalendar.year = year;
        lunarCalendar.month = month;
        int first = lunarCalendar.getFirstWeekdayOffset();
        int last = lunarCalendar.getDaysInMonth();
        // Grid cells are the leading blank weekday slots followed by the month's days. For
        // example, with first = 3 and last = 30 there are 33 cells and cell 3 holds "1".
        String[] solarDate = new String[first + last];
        for (int i = 0; i < first; i++) {
            solarDate[i] = "";
        }
        int date = 1;
        for (int i = first; i < first + last; i++) {
            solarDate[i] = String.valueOf(date);
            date++;
        }
        // Days between 1900-01-31 (lunar new year) and the first day of this month
        Calendar cal = Calendar.getInstance();
        cal.set(lunarCalendar.year, lunarCalendar.month - 1, 1);
        Calendar baseDate = Calendar.getInstance();
        baseDate.set(1900, 0, 31);
        // Whole days from the base date to the first of this month. Both calendars keep the
        // current time of day, so the subtraction is of nearly equal clock times; rounding keeps a
        // tick between the two readings, or a zone's offset in 1900 minutes below today's, from
        // losing a day.
        int offset = (int) Math.round((cal.getTimeInMillis() - baseDate.getTimeInMillis()) / 86400000.0);
        int iYear, daysOfYear = 0;
        // Subtract whole lunar years until the offset falls into the current one
        for (iYear = 1900; iYear < 2050 && offset > 0; iYear++) {
            // A lunar year has 12 months of 29 days (348) plus one day for each 30-day month. Bits
            // 0x8000 down to 0x10 of the year's info flag those months; the loop stops before 0x8.
            daysOfYear = 348;
            long yearInfo = lunarCalendar.lunarInfo[iYear - 1900];
            for (int i = 0x8000; i > 0x8; i >>= 1) {
                if ((yearInfo & i) != 0) {
                    daysOfYear++;
                }
            }
            daysOfYear += lunarCalendar.leapDays(iYear);
            offset -= daysOfYear;
        }
        // The loop overshot by one year, so that year's length is added back and the year steps
        // back one.
        if (offset < 0) {
            offset += daysOfYear;
            iYear--;
        }
        lunarCalendar.lunarYear = iYear;
        // The low four bits of the year's info give the leap month number, and 0 means the year
        // has none.
        int leapMonth = (int) (lunarCalendar.lunarInfo[iYear - 1900] & 0xf);
        lunarCalendar.isLeap = false;
        int daysOfMonth = 0;
        int iMonth;
        // Subtract lunar months, visiting the leap month right after its regular month
        for (iMonth = 1; iMonth < (0xd) && offset > 0; iMonth++) {
            // When the loop reaches the month after the leap month, it counts the leap month first
            // by repeating the index, then clears the flag once that month's days are subtracted.
            if (leapMonth > 0 && iMonth == (leapMonth + 1) && !lunarCalendar.isLeap) {
                --iMonth;
                lunarCalendar.isLeap = true;
                daysOfMonth = lunarCalendar.leapDays(iYear);
            } else {
                daysOfMonth = lunarCalendar.monthDays(iYear, iMonth);
            }
            offset -= daysOfMonth;
            if (lunarCalendar.isLeap && iMonth == (leapMonth + 1))
                lunarCalendar.isLeap = false;
        }
        // Landing exactly on a month boundary right after the leap month is corrected here,
        // because the loop above cannot tell which of the two months was consumed.
        if (offset == 0 && leapMonth > 0 && iMonth == leapMonth + 1) {
            if (lunarCalendar.isLeap) {
                lunarCalendar.isLeap = false;
            } else {
                lunarCalendar.isLeap = true;
                --iMonth;
            }
        }
        if (offset < 0) {
            offset += daysOfMonth;
            --iMonth;
        }
        lunarCalendar.lunarMonth = iMonth;
        lunarCalendar.lunarDay = offset;
        first = lunarCalendar.getFirstWeekdayOffset();
        last = lunarCalendar.getDaysInMonth();
        String[] lunarDate = new String[first + last];
        for (int i = 0; i < first; i++) {
            lunarDate[i] = "";
        }
        // This fills the grid from the lunar day of the 1st to the end of that lunar month, or of
        // the solar month when that ends first. The next line continues from lunar day 0 for the
        // rest of the solar month, so the lunar month wraps at most once within the grid.
        int rest = Math.min((lunarCalendar.isLeap ? lunarCalendar.leapDays(lunarCalendar.lunarYear) : lunarCalendar.monthDays(lunarCalendar.lunarYear, lunarCalendar.lunarMonth)) - lunarCalendar.lunarDay, last);
        System.arraycopy(lunarCalendar.lunarDayNames, lunarCalendar.lunarDay, lunarDate, first, rest);
        System.arraycopy(lunarCalendar.lunarDayNames, 0, lunarDate, first + rest, last - rest);
        lunarCalendar.getFirstWeekdayOffset();
        ArrayList<String> list = new ArrayList<>();
        for (int l = 0; l < first + last; l++) {
            if (lunarDate[l].equals("1") || lunarDate[l].equals("8") || lunarDate[l].equals("14") || lunarDate[l].equals("15") || lunarDate[l].equals("18") || lunarDate[l].equals("23") || lunarDate[l].equals("24") || lunarDate[l].equals("28") || lunarDate[l].equals("29") || lunarDate[l].equals("30")) {
                // Keys are built without zero padding, for example "2024-3-5", and parsed below as
                // LocalDate strings.
                list.add(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + solarDate[l]);
            }
        }
        Map<String, String> map = new HashMap<>();
        for (String s : list) {
            map.put(s, "地斋日");
        }
        calendarPainter.replaceLunarStrMap.clear();
        for (String s : map.keySet()) {
            LocalDate localDate;
            try {
                localDate = new LocalDate(s);
            } catch (Exception e) {
                // A key that fails to parse aborts onCreate with this exception instead of being
                // skipped.
                throw new RuntimeException("setReplaceLunarStrMap的参数需要 yyyy-MM-dd 格式的日期");
            }
            calendarPainter.replaceLunarStrMap.put(localDate, map.get(s));
        }
        calendarPainter.calendarView.notifyCalendar();

        Map<String, Integer> replaceLunarColorMap = new HashMap<>();
        for (String s : list) {
            replaceLunarColorMap.put(s, Color.RED);
        }
        // The maps are cleared before refill so marks from any earlier month do not remain.
        calendarPainter.replaceLunarColorMap.clear();
        for (String s : replaceLunarColorMap.keySet()) {
            LocalDate localDate;
            try {
                localDate = new LocalDate(s);
            } catch (Exception e) {
                throw new RuntimeException("setReplaceLunarColorMap的参数需要 yyyy-MM-dd 格式的日期");
            }
            calendarPainter.replaceLunarColorMap.put(localDate, replaceLunarColorMap.get(s));
        }
        calendarPainter.calendarView.notifyCalendar();

        calendar.setOnCalendarChangedListener(new CalendarChangedListener() {
        });
    }
}
