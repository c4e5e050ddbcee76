/*
 * Reply whose payload is a GetConfigData held in the data field.
 */
package com.velmerio.sdk;

import com.velmerio.sdk.bean.i.GetConfigData;

import java.io.Serializable;

public class GetConfigResponse extends ResponseData implements Serializable {
    public GetConfigData data;
}
