/* Stand-in for the GroMore mediation SDK's GMSettingConfigCallback; see standin.AdStandIn. */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
