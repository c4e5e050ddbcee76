/*
 * Holds an error code and description plus the platform's own code and message, and toString
 * writes all four as labelled, bracketed fields.
 */
package net.dorrenex;

import app.util.StrBuilder;

public class RequestError {
    public String code;
    public String desc;
    public String platformCode;
    public String platformMsg;

    @Override
    public String toString() {
        return StrBuilder.appendTwo(StrBuilder.newBuilderWith("code:[ ").append(this.code).append(" ]desc:[ ").append(this.desc).append(" ]platformCode:[ ").append(this.platformCode).append(" ]platformMSG:[ "), this.platformMsg, " ]");
    }

    /**
     * No argument is checked, so any field may be null.
     */
    public RequestError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }
}
