/* Stand-in for the Tencent GDT ad SDK's DownloadConfirmListener; see standin.AdStandIn. */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
