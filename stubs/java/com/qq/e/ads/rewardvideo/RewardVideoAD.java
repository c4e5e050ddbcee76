/* Stand-in for the Tencent GDT ad SDK's RewardVideoAD; see standin.AdStandIn. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.StandInAD;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class RewardVideoAD extends StandInAD {
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        request(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    /** The reward carries the verification options the app set. */
    public void showAD(Activity activity) {
        valid = false;
        AdStandIn.fullScreen(activity, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, null, () -> {
            Map<String, Object> reward = new HashMap<>();
            if (options != null) {
                reward.put("userId", options.userId);
                reward.put("customData", options.customData);
            }
            listener.onReward(reward);
            listener.onVideoComplete();
        }, listener::onADClose);
    }
}
