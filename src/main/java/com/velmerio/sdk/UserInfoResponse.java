/*
 * Reply whose data is a UserInfoData, which is itself a ResponseData subclass.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class UserInfoResponse extends ResponseData implements Serializable {
    public UserInfoData data;
}
