/*
 * Reply whose payload is an InviteConfigData held in the data field.
 */
package com.velmerio.sdk;

import com.velmerio.sdk.bean.ic.InviteConfigData;

import java.io.Serializable;

public class InviteConfigResponse extends ResponseData implements Serializable {
    public InviteConfigData data;
}
