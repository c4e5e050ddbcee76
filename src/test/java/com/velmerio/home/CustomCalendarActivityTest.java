/*
 * Opens the custom calendar through its action intent and compares the painter's two replacement
 * maps with maps rebuilt here from ICU's Chinese calendar. In those maps, every day of the current
 * month whose lunar day is in the fasting list maps to "地斋日" and to red. The default time zone is
 * set before either side runs, so the activity and the expected maps read dates in the same zone.
 */
package com.velmerio.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.icu.util.ChineseCalendar;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarActivityTest {

    @Test
    public void currentMonthIsMarkedOnItsFastingDays() {
        // a zone whose offset in 1900 was minutes below today's, as a phone may have
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Intent intent = new Intent("com.minutekh.androidcts.action.CustomCalendarActivity");
        // Fails if the manifest does not route the action to this activity.
        assertEquals(CustomCalendarActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CustomCalendarActivity activity = Robolectric.buildActivity(CustomCalendarActivity.class, intent).setup().get();

        // the days of this month whose lunar day (ICU's Chinese calendar) is a fasting day
        List<Integer> fastingDays = Arrays.asList(1, 8, 14, 15, 18, 23, 24, 28, 29, 30);
        Map<LocalDate, String> texts = new HashMap<>();
        Map<LocalDate, Integer> colours = new HashMap<>();
        Calendar now = Calendar.getInstance();
        ChineseCalendar lunar = new ChineseCalendar();
        // Loops from 1 to the month's real length (28 to 31). Calendar.MONTH is zero-based, so in
        // March it reads 2 and the LocalDate gets 3.
        for (int date = 1; date <= now.getActualMaximum(Calendar.DAY_OF_MONTH); date++) {
            now.set(Calendar.DAY_OF_MONTH, date);
            lunar.setTime(now.getTime());
            LocalDate day = new LocalDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, date);
            if (fastingDays.contains(lunar.get(ChineseCalendar.DAY_OF_MONTH))) {
                texts.put(day, "地斋日");
                colours.put(day, Color.RED);
            }
        }
        // HashMap equality ignores order, so the days and their values must match exactly, with no
        // extra day on either side.
        assertEquals(texts, activity.calendar.getCalendarPainter().replaceLunarStrMap);
        assertEquals(colours, activity.calendar.getCalendarPainter().replaceLunarColorMap);
    }
}
