/*
 * Carries one ad event's type code, ids, scene, request id, time and optional error; EventStore
 * persists some fields and EventFormatter renders it.
 */
package ad.event;

import com.platform.ta.api.event.AdError;

public class EventRecord {
    public int type;
    public String scene;
    public String reqId;

    /**
     * 广告位id
     */
    public String unitId;
    public int level;
    /**
     * 当前代码位id
     */
    public String placementId;
    /**
     * 记录时间
     */
    public long time;

    public AdError error;

    public EventRecord(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
