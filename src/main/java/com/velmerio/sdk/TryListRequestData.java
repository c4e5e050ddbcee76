/*
 * Request body selecting a page and a cate_id beyond the common fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class TryListRequestData extends RequestData implements Serializable {
    public int page;
    public int cate_id;
}
