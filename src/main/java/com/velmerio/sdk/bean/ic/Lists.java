/*
 * Carries three invite strings, a code, a URL and a QR code value, in private fields with getters
 * and setters; InviteConfigData holds one instance.
 */
package com.velmerio.sdk.bean.ic;

import java.io.Serializable;

public class Lists implements Serializable {

    /**
     * All three start as null and are stored as given, with no format check.
     */
    private String invite_qrcode;
    private String invite_code;
    private String invite_url;

    public String getInvite_qrcode() {
        return invite_qrcode;
    }

    public void setInvite_qrcode(String invite_qrcode) {
        this.invite_qrcode = invite_qrcode;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }
}
