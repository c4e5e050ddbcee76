/*
 * Stand-in for CalendarState of the ncalendar view library (com.necer), which no registry serves:
 * the calendar's folded state, of which the app reads the month state's attribute value.
 */
package com.necer.enumeration;

public enum CalendarState {
    MONTH(0);

    private final int value;

    CalendarState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
