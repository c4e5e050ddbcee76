/*
 * Stand-in for the painter of the ncalendar view library (com.necer), which no registry serves: it
 * draws one day of the month grid, its number over its lunar day, and the day's text and colour
 * from replaceLunarStrMap and replaceLunarColorMap where these hold the day.
 */
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.icu.util.ChineseCalendar;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.minutekh.androidcts.R;
import com.necer.calendar.Miui10Calendar;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class CalendarPainter {
    public final Miui10Calendar calendarView;
    public final Map<LocalDate, String> replaceLunarStrMap = new HashMap<>();
    public final Map<LocalDate, Integer> replaceLunarColorMap = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarPainter(Miui10Calendar calendarView) {
        this.calendarView = calendarView;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date) {
        Context context = calendarView.getContext();
        paint.setTextSize(context.getResources().getDimension(R.dimen.N_solarTextSize));
        paint.setColor(ContextCompat.getColor(context, date.equals(LocalDate.now())
                ? R.color.N_todaySolarUnCheckedTextColor : R.color.N_defaultSolarTextColor));
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), rect.centerY(), paint);
        String text = replaceLunarStrMap.get(date);
        Integer color = replaceLunarColorMap.get(date);
        paint.setTextSize(context.getResources().getDimension(R.dimen.N_lunarTextSize));
        paint.setColor(color != null ? color : ContextCompat.getColor(context, R.color.N_defaultLunarTextColor));
        canvas.drawText(text != null ? text : lunarDay(date), rect.centerX(),
                rect.centerY() + context.getResources().getDimension(R.dimen.N_lunarDistance), paint);
    }

    /** The lunar day, 初一 to 三十, from the platform's Chinese calendar (Android 7 and later). */
    public static String lunarDay(LocalDate date) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar lunar = new ChineseCalendar(date.toDate());
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day % 10 == 0) {
            return new String[] {"初十", "二十", "三十"}[day / 10 - 1];
        }
        return "初十廿".charAt(day / 10) + "一二三四五六七八九".substring(day % 10 - 1, day % 10);
    }
}
