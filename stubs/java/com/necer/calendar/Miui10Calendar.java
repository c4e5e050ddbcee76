/*
 * Stand-in for Miui10Calendar of the ncalendar view library (com.necer), which no registry serves:
 * a month grid with weeks starting on Sunday under the year and month, each day drawn by its
 * painter; a horizontal swipe moves one month (within 1901 to 2099) and tells the listener.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.minutekh.androidcts.R;
import com.necer.listener.CalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

/**
 * Unlike the library's Miui10Calendar, a layout that folds between a month view and a week view,
 * this stub is one plain View with only the month grid and no folding or week view.
 */
public class Miui10Calendar extends View {
    public final CalendarPainter calendarPainter = new CalendarPainter(this);
    public CalendarChangedListener onCalendarChangedListener;
    public int year;
    public int month;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;

    public Miui10Calendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LocalDate today = LocalDate.now();
        year = today.getYear();
        month = today.getMonthOfYear();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(getResources().getDimension(R.dimen.N_solarTextSize));
        titlePaint.setColor(ContextCompat.getColor(context, R.color.N_defaultSolarTextColor));
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    public void setOnCalendarChangedListener(CalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    /** Redraws the month after the painter's maps changed. */
    public void notifyCalendar() {
        invalidate();
    }

    public void showMonth(int year, int month) {
        int index = Math.max(1901 * 12, Math.min(2099 * 12 + 11, year * 12 + month - 1));
        this.year = index / 12;
        this.month = index % 12 + 1;
        invalidate();
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this.year, this.month);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 5f) {
            // In this stub a swipe past a fifth of the width jumps straight to the next or
            // previous month, with no paging animation, and a shorter swipe does nothing.
            showMonth(year, month + (event.getX() < downX ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float rowHeight = getResources().getDimension(R.dimen.N_calendarHeight) / 6;
        canvas.drawText(year + "年" + month + "月", getWidth() / 2f, rowHeight / 2, titlePaint);
        for (int i = 0; i < 7; i++) {
            canvas.drawText("日一二三四五六".substring(i, i + 1), cellWidth * (i + 0.5f), rowHeight * 1.5f, titlePaint);
        }
        LocalDate first = new LocalDate(year, month, 1);
        int blank = first.getDayOfWeek() % 7;
        for (int day = 0; day < first.dayOfMonth().getMaximumValue(); day++) {
            float left = (blank + day) % 7 * cellWidth;
            float top = ((blank + day) / 7 + 2) * rowHeight;
            calendarPainter.onDrawDay(canvas, new RectF(left, top, left + cellWidth, top + rowHeight), first.plusDays(day));
        }
    }
}
