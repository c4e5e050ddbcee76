/*
 * Stand-in for the exception of the ncalendar view library (com.necer), which no registry serves,
 * thrown when a calendar holds a child that scrolls by itself.
 */
package com.necer.utils;

import android.view.View;

public class ViewUtil$ViewException extends Exception {
    public ViewUtil$ViewException(View view) {
        super("the calendar cannot hold a scrolling child: " + view);
    }
}
