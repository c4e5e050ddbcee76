/* Stand-in for the GroMore mediation SDK's AdError (com.bytedance.msdk); see standin.AdStandIn. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    /** The stand-in is its own third-party network, so its code and message are also the third party's. */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }
}
