/*
 * Request body that adds a num count to the common RequestData fields.
 */
package com.velmerio.sdk;

public class AudiaoRequestData extends RequestData {
    public int num;
}
