package com.platform.library.loader;

/**
 * Marker for the beans a request's response body is parsed into.
 */
public interface IHttpResponse {
}
