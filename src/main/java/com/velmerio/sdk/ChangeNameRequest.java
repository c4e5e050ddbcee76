/*
 * Request body that carries the new team_name on top of RequestData's fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class ChangeNameRequest extends RequestData implements Serializable {
    public String team_name;
}
