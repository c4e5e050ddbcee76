/*
 * Decides whether a unit's placement has hit its show limits by counting stored events of the
 * given type in three windows: since local midnight, the last hour, and the last showInterval
 * seconds. Each check runs only when its limit is positive, and the first limit reached returns
 * true at once.
 */
package d.j.e.strategy;

import android.content.Context;

import com.platform.core.configure.AdStrategy;
import com.platform.core.log.Logger;

import ad.event.EventStore;

import java.util.Calendar;

public class ShowLimitChecker {

    public static final boolean isShowLimited(Context context, int eventType, String unitId, String placementId, AdStrategy adStrategy) {
        EventStore eventStore = EventStore.instance;
        long time = System.currentTimeMillis();
        if (adStrategy.getShowLimitIn1Day() > 0) {
            //获取当天的起始时间
            Calendar calendar = Calendar.getInstance();
            // Midnight in the device's default time zone; the window runs from there to now.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long dayStart = calendar.getTimeInMillis();
            long dayEnd = time;

            int todayCount = eventStore.countEvents(context, eventType, unitId, placementId, dayStart, dayEnd);
            Logger.d("AdShowLimitStrategy", "execute: 今天展示次数: " + todayCount);
            if (todayCount >= adStrategy.getShowLimitIn1Day()) {
                return true;
            }
        }

        if (adStrategy.getShowLimitIn1Hour() > 0) {
            long hourStart = time - 60 * 60 * 1000;
            long hourEnd = time;
            int hourCount = eventStore.countEvents(context, eventType, unitId, placementId, hourStart, hourEnd);
            Logger.d("AdShowLimitStrategy", "execute: 一小时内展示次数: " + hourCount);
            if (hourCount >= adStrategy.getShowLimitIn1Hour()) {
                return true;
            }
        }

        if (adStrategy.getShowInterval() > 0) {
            // Seconds become milliseconds in long arithmetic; an interval of 30 starts the window
            // 30000 ms ago.
            long intervalStart = time - adStrategy.getShowInterval() * 1000L;
            long intervalEnd = time;
            int intervalCount = eventStore.countEvents(context, eventType, unitId, placementId, intervalStart, intervalEnd);
            Logger.d("AdShowLimitStrategy", "execute: " + adStrategy.getShowInterval() + "秒内展示次数: " + intervalCount);
            // Any single event inside the interval blocks a show.
            if (intervalCount > 0) {
                return true;
            }
        }

        return false;
    }
}
