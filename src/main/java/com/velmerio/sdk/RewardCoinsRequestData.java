/*
 * Request body with a member_id, a number and free-text remarks.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class RewardCoinsRequestData extends RequestData implements Serializable {
    public int member_id;
    public int number;
    public String remarks;
}
