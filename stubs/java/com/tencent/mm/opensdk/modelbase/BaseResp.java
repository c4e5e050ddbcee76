/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): WeChat's answer to a request, handed
 * to the app's IWXAPIEventHandler. errCode 0 means done.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
