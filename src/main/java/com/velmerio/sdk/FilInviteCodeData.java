/*
 * Reply that has only the shared code, message and user_status fields.
 */
package com.velmerio.sdk;

public class FilInviteCodeData extends ResponseData {
}
