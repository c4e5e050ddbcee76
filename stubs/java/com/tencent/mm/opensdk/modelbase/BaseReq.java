/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request the app hands to WeChat.
 * WeChat is a sign-in and share service and isn't rebuilt; see openapi/WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
