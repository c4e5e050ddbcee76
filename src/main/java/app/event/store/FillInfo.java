package app.event.store;

/**
 * Reporter row data of a fill, as AdEventStore.updateAndInsertEvent names its arguments.
 */
public class FillInfo {
    public String source;
    public String placementId;
    public String versionName;
    public String networkType;
    public String errorMsg;
    public String errorCode;
    public String reqId;
    public String unitId;
    public String bizFlag;
    public String scene;
    public String token;
}
