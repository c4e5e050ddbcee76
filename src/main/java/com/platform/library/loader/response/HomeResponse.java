package com.platform.library.loader.response;

import com.platform.library.loader.IHttpResponse;

/**
 * Response of an upload request; nothing is read from it.
 */
public class HomeResponse implements IHttpResponse {
}
