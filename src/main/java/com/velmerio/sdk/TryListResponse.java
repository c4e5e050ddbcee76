/*
 * Reply whose payload is a TryListData held in the data field.
 */
package com.velmerio.sdk;

import com.velmerio.sdk.bean.pl.TryListData;

import java.io.Serializable;

public class TryListResponse extends ResponseData implements Serializable {
    public TryListData data;
}
