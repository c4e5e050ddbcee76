/*
 * Public fields for WeChat's profile values, each with a plain getter and no setter, so they are
 * written directly rather than through methods. Any field the reply left unset reads back as null
 * from its getter.
 */
package com.velmerio.sdk;

import java.io.Serializable;

/**
 * WeChat's user profile (/sns/userinfo). sex is kept as a string, as the login request sends it.
 */
public class WechatInfoResponse extends ResponseData implements Serializable {
    public String openid;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
