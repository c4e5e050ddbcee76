/* Stand-in for the Tencent GDT ad SDK's DownloadConfirmCallBack; see standin.AdStandIn. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();
}
