/*
 * Request body with no fields beyond those that RequestData fills in.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class UserInfoRequestData extends RequestData implements Serializable {
}
