package app.home;

import com.velmerio.home.StoreListActivity;
import com.velmerio.sdk.StoreResponse;
import com.velmerio.sdk.bean.UserStatus;

import app.net.ResultCallback;

public class StoreCallback implements ResultCallback {
    public final StoreListActivity activity;

    public StoreCallback(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, UserStatus status) {
        // The response content is not used; the activity is only told to refresh.
        StoreResponse response = (StoreResponse) data;
        activity.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(int code, String msg) {
    }

}
