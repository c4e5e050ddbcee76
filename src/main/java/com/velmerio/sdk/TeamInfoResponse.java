/*
 * Team info reply. data.lists holds an invite code, a QR code value and three invite url variants,
 * all kept as strings.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class TeamInfoResponse extends ResponseData implements Serializable {
    public TeamInfoData data;

    public static class TeamInfoData implements Serializable {
        public TeamInfoLists lists;
    }

    public static class TeamInfoLists implements Serializable {
        public String invite_url_1;
        public String invite_qrcode;
        public String invite_url_2;
        public String invite_code;
        public String invite_url;
    }
}
