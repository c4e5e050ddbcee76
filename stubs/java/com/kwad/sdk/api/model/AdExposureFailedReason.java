/* Stand-in for the Kuaishou ad SDK's AdExposureFailedReason; see standin.AdStandIn. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
