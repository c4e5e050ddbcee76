/*
 * Request body that adds num and page to the common RequestData fields.
 */
package com.velmerio.sdk;

public class StoreRequestData extends RequestData {
    public int num;
    public int page;
}
