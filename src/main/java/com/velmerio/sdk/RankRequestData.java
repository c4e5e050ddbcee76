/*
 * Request body that adds a num count to the common RequestData fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class RankRequestData extends RequestData implements Serializable {
    public int num;
}
