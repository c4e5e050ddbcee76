/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a mini-program card to share, with the
 * web page shown where mini-programs aren't supported.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
