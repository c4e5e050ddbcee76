package net.dorrenex;

import com.platform.library.loader.IHttpResponse;

import net.base.BaseResponseHandler;

/**
 * Receives the results of a {@link BaseHttpRequest}.
 */
public abstract class ResponseCallback<HttpResponseType extends IHttpResponse> extends BaseResponseHandler<HttpResponseType> {
    /**
     * <br />请求成功
     */
    public abstract void onSuccess(int requestCode, HttpResponseType response);

    /**
     * <br />请求失败
     */
    public abstract void onFailure(int requestCode, String message, RequestError requestError);

    /**
     * The send path shown here never calls onFinish. Only success and failure are dispatched.
     */
    public abstract void onFinish(int requestCode);
}
