package com.velmerio.sdk.bean.i;

import java.io.Serializable;

/**
 * One entry of the lists that this package's beans hold; no caller reads a field of it.
 */
public class Task implements Serializable {
}
