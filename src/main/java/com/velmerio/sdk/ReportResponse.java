/*
 * Report reply whose data.lists carries gold and a second int; it is serializable through its
 * ResponseData parent.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class ReportResponse extends ResponseData {
    public ReportResponseData data;

    public static class ReportResponseData implements Serializable {
        public ReportList lists;
    }

    public static class ReportList implements Serializable {
        public int gold;
        public int ca_go_mid_ti;
    }
}
