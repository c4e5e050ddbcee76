/* Stand-in for the Baidu ad SDK's IFeedPortraitListener; see standin.AdStandIn. */
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playCompletion();

    void pauseBtnClick();

    void playResume();

    void playPause();

    void playError();

    void playRenderingStart();
}
