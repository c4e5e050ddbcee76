package com.velmerio.widget;

/**
 * The plain notice of MineFragment and PrayersActivity; it shows as RemindToast does, through the
 * same startActivity(Context, String).
 */
public class NormalRemindToast extends RemindToast {
}
