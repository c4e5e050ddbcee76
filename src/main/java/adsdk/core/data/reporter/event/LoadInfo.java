package adsdk.core.data.reporter.event;

/**
 * One placement request's ids for its reporter row; written on its first click.
 */
public class LoadInfo {
    public String adFrom;
    public String adType;
    public String appVersion;
    public String networkType;
    public String unitId;
    public String unitRequestId;
    public String adScene;
    public String soltId;
    public String placementId;
    public String requestId;
    public String token;
    public String preEcpm;
}
