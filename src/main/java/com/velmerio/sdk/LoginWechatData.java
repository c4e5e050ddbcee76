/*
 * Empty serializable placeholder class that declares no fields at all.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class LoginWechatData implements Serializable {
}
