/*
 * Common reply fields: a status code, a message text and the user_status block.
 */
package com.velmerio.sdk;

import com.velmerio.sdk.bean.UserStatus;

import java.io.Serializable;

public class ResponseData implements Serializable {
    public int code;
    public String message;
    public UserStatus user_status;
}
