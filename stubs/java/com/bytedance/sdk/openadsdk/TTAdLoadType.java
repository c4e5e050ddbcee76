/* Stand-in for the CSJ (Pangle) ad SDK's TTAdLoadType; see standin.AdStandIn. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
