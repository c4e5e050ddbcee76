package com.platform.ta.api.event;

import androidx.annotation.Keep;

import com.platform.ta.api.AdInfo;

/**
 * 视频广告奖励监听; does nothing unless overridden.
 */
@Keep
public abstract class OnAdRewardListener {

    public void onAdReward(AdInfo adInfo) {}
}
