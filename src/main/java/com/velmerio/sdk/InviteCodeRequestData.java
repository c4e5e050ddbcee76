/*
 * Request body that carries an invite_key string plus the common RequestData fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class InviteCodeRequestData extends RequestData implements Serializable {
    public String invite_key;
}
