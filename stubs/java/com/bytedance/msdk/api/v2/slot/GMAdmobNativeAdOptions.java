/* Stand-in for the GroMore mediation SDK's GMAdmobNativeAdOptions; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
