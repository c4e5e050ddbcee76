package com.velmerio.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarActivityTest {

    @Test
    public void februaryThatStartsALunarMonthIsMarkedOnItsFastingDays() {
        Intent intent = new Intent("com.minutekh.androidcts.action.CustomCalendarActivity");
        assertEquals(CustomCalendarActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CustomCalendarActivity activity = Robolectric.buildActivity(CustomCalendarActivity.class, intent).setup().get();

        // 2022-02-01 is lunar day 1 of a 30-day month, longer than the rest of February.
        activity.calendar.showMonth(2022, 2);

        Map<LocalDate, String> texts = new HashMap<>();
        Map<LocalDate, Integer> colours = new HashMap<>();
        for (int day : new int[] {1, 8, 14, 15, 18, 23, 24, 28}) {
            texts.put(new LocalDate(2022, 2, day), "地斋日");
            colours.put(new LocalDate(2022, 2, day), Color.RED);
        }
        assertEquals(texts, activity.calendar.getCalendarPainter().replaceLunarStrMap);
        assertEquals(colours, activity.calendar.getCalendarPainter().replaceLunarColorMap);
    }

    @Test
    public void leapMonthEndsAfterItsOwnLength() {
        CustomCalendarActivity activity = Robolectric.buildActivity(CustomCalendarActivity.class).setup().get();

        // April 2023 starts on day 11 of the 29-day leap second month; the third month starts on the 20th.
        activity.calendar.showMonth(2023, 4);

        Map<LocalDate, String> texts = new HashMap<>();
        for (int day : new int[] {4, 5, 8, 13, 14, 18, 19, 20, 27}) {
            texts.put(new LocalDate(2023, 4, day), "地斋日");
        }
        assertEquals(texts, activity.calendar.getCalendarPainter().replaceLunarStrMap);
    }
}
