package com.platform.ta.api.event;

import androidx.annotation.Keep;

import com.platform.ta.api.AdInfo;

/**
 * 广告加载监听; every method does nothing unless overridden.
 */
@Keep
public abstract class OnAdLoadListener {

    public void onAdLoadSuccess(AdInfo adInfo) {}

    public void onAdLoadFail(AdError adError) {}
}
