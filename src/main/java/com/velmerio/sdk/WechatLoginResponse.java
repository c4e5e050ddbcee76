/*
 * Login reply nested as data, then lists, ending in a single token string.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class WechatLoginResponse extends ResponseData implements Serializable {
    public WeChatLoginData data;

    public static class WeChatLoginData implements Serializable {
        public WechatLoginList lists;
    }

    public static class WechatLoginList implements Serializable {
        public String token;
    }
}
