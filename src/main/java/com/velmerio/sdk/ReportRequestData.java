/*
 * Ad report request carrying request and placement ids, ecpm and default ecpm, and two type codes.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class ReportRequestData extends RequestData implements Serializable {
    public String reqId;
    public String placementId;
    public float ecpm;
    public int type;
    public float defaultEcpm;
    public int adtype;
}
