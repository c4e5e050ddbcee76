/*
 * Carries the four parameters of the token exchange and renders them as one query string.
 */
package com.velmerio.sdk;

import app.util.StrBuilder;

import java.io.Serializable;

/**
 * The query of WeChat's token exchange (/sns/oauth2/access_token).
 */
public class WechatGetAccess implements Serializable {
    public String appid;
    public String secret;
    public String code;
    public String grant_type;

    /**
     * Joins the fields in a fixed order, such as
     * ?appid=A&secret=S&code=C&grant_type=authorization_code, to be appended to the endpoint url.
     */
    public String buildQuery() {
        return StrBuilder.newBuilderWith("?appid=").append(appid).append("&secret=").append(secret)
                .append("&code=").append(code).append("&grant_type=").append(grant_type).toString();
    }
}
