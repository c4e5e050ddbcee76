package com.platform.ta.api.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ad.proxy.AdRequestRegistry;

/**
 * Activity that AdMore.cacheAd starts when it has no live Activity to load with: it cancels the
 * request's 20 s timeout and hands itself to the waiting AdRequestRegistry.LoadCallback.
 */
public class AdLoadProxy extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchRequest();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchRequest();
    }

    public final void dispatchRequest() {
        int requestId = getIntent().getIntExtra("req_id", -1);
        AdRequestRegistry registry = AdRequestRegistry.INSTANCE;
        registry.handler.removeMessages(requestId);
        Object callback = registry.callbacks.get(requestId);
        if (callback instanceof AdRequestRegistry.LoadCallback) {
            registry.callbacks.remove(requestId);
            ((AdRequestRegistry.LoadCallback) callback).onReady(this);
        }
    }
}
