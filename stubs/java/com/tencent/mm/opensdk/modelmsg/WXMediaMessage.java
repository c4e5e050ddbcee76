/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the message of a share, around one
 * media object (a web page, an image or a mini-program).
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
