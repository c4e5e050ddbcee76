/* Stand-in for the Baidu ad SDK's INativeVideoListener; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
