/*
 * Request body with a member_id and a page number on top of the common fields.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class MemberListRequestData extends RequestData implements Serializable {
    public int member_id;
    public int page;
}
