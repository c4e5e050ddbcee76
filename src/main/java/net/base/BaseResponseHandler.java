package net.base;

import com.platform.library.loader.IHttpResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the requests and their callbacks: getType is the response class given as the type
 * argument by the subclass, e.g. PlmResponse for {@code extends BaseHttpRequest<PlmResponse>}.
 */
public abstract class BaseResponseHandler<HttpResponseType extends IHttpResponse> {

    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return IHttpResponse.class;
    }
}
