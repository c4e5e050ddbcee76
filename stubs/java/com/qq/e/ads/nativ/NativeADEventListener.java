/* Stand-in for the Tencent GDT ad SDK's NativeADEventListener; see standin.AdStandIn. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError adError);

    void onADStatusChanged();
}
