package com.platform.ta.api.statistics;

import android.content.Context;

/**
 * Receives the ad layer's statistics events; argument is the event's values joined with "-".
 */
public interface IStatistics {
    void report(Context context, String event, String argument);
}
