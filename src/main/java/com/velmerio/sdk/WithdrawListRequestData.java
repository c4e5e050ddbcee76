/*
 * Request body that adds a page number to the common RequestData fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class WithdrawListRequestData extends RequestData implements Serializable {
    public int page;
}
