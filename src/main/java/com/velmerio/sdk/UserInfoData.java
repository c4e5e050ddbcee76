/*
 * Extends ResponseData itself, so it carries code and message again beside lists.
 */
package com.velmerio.sdk;

public class UserInfoData extends ResponseData {
    public UserInfoList lists;
}
