/* Stand-in for the Kuaishou ad SDK's internal KsAdSDKImpl: holds the context init was given. */
package com.kwad.sdk;

import android.content.Context;

public class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();
    private Context context;

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
