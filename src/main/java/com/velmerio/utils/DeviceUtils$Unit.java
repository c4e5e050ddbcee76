/*
 * Two measurement units, PX and DIP, to choose between.
 */
package com.velmerio.utils;

public enum DeviceUtils$Unit {
        PX,
        DIP
    };
