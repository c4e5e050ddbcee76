/*
 * Builds a query string from its two fields; for example, token abc and openid xyz give
 * ?access_token=abc&openid=xyz.
 */
package com.velmerio.sdk;

import app.util.StrBuilder;

import java.io.Serializable;

public class WechatGetUserInfo implements Serializable {
    public String access_token;
    public String openid;

    public String buildQuery()  {
        return StrBuilder.newBuilderWith("?access_token=").append(access_token).append("&openid=").append(openid).toString();
    }
}
