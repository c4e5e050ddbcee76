/*
 * Receives the result of a purchase request sent by StoreItemClickListener and moves it onto the
 * store activity's UI thread. A response goes to StoreResultRunnable, which reports success or the
 * server message. A failure goes to ToastRunnable, which shows the error text.
 */
package app.home;

import com.velmerio.sdk.ResponseData;
import com.velmerio.sdk.bean.UserStatus;

import app.net.ResultCallback;

public class StoreBuyCallback implements ResultCallback {
    public final StoreItemClickListener listener;

    public StoreBuyCallback(StoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        ResponseData result = (ResponseData) data;
        listener.adapter.activity.runOnUiThread(new StoreResultRunnable(this, result));
    }

    @Override
    public void onFail(int code, String msg) {
        listener.adapter.activity.runOnUiThread(new ToastRunnable(this, msg));
    }
}
