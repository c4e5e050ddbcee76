package com.velmerio.sdk;

import java.io.Serializable;

/**
 * WeChat's reply to the token exchange: the access token and the user's openid.
 */
public class getAccessResponse extends ResponseData implements Serializable {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
