/* Stand-in for the GroMore mediation SDK's RewardItem; see standin.AdStandIn. */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
