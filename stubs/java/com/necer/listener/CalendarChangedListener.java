/*
 * Stand-in for the month-change listener of the ncalendar view library (com.necer), which no
 * registry serves: the calendar calls it with the year and month it now shows.
 */
package com.necer.listener;

public interface CalendarChangedListener {
    default void onCalendarChange(int year, int month) {
    }
}
