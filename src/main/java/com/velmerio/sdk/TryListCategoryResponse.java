/*
 * Reply whose data field is typed as app.net.extras.EmptyHolder.
 */
package com.velmerio.sdk;

import app.net.extras.EmptyHolder;

import java.io.Serializable;

public class TryListCategoryResponse extends ResponseData implements Serializable {
    public EmptyHolder data;
}
