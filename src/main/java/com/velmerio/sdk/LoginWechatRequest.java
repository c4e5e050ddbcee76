package com.velmerio.sdk;

import java.io.Serializable;

/**
 * Login request carrying the WeChat token and profile. Every field is a string, sex included.
 */
public class LoginWechatRequest extends RequestData implements Serializable {
    public String token;
    public String openid; //用户的唯一标识
    public String country; //国家
    public String city; //城市
    public String sex; //性别
    public String province; //省份
    public String headimgurl; //用户头像
    public String unionid; //唯一鉴定id
    public String nickname; //用户昵称
}
