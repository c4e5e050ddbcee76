/*
 * Declares an empty serializable type with no state or behaviour.
 */
package com.velmerio.sdk.bean.cl;

import java.io.Serializable;

public class Info implements Serializable {
}
