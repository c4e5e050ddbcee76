/*
 * User profile values, all kept as strings: name, lable, invite code, head image and im.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class UserInfoList implements Serializable {
    public String fullname;
    public String lable;
    public String invite_code;
    public String headimage;
    public String im;
}
