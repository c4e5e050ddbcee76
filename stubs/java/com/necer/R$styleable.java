/*
 * Stand-in for the styleable table of the ncalendar view library (com.necer), which no registry
 * serves. The 67 attribute ids of the calendar's styleable stay 0: the stand-in declares no
 * attributes, so every read of them gives its default.
 */
package com.necer;

public final class R$styleable {
    public static final int[] a = new int[67];
}
