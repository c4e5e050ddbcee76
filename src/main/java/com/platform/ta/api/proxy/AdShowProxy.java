package com.platform.ta.api.proxy;

import android.widget.FrameLayout;

import app.ad.proxy.AdShowActivity;

/**
 * Full-screen activity that shows an ad when the caller's Activity is gone; AdShowActivity fills
 * container and hands this proxy to the waiting AdRequestRegistry.ShowCallback.
 */
public class AdShowProxy extends AdShowActivity {
    public FrameLayout container;
}
