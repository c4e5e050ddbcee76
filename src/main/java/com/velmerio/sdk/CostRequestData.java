/*
 * Request body naming a gold amount and the task type and id.
 */
package com.velmerio.sdk;

public class CostRequestData extends RequestData {
    public int gold;
    public int task_type;
    public int task_id;
}
