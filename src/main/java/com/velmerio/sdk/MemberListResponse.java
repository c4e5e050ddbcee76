/*
 * Reply whose payload is a MemberListData held in the data field.
 */
package com.velmerio.sdk;

import com.velmerio.sdk.bean.l.MemberListData;

import java.io.Serializable;

public class MemberListResponse extends ResponseData implements Serializable {
    public MemberListData data;
}
