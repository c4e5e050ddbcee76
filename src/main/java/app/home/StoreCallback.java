/*
 * Fills the store screen from a store-list response. Each entry becomes a StoreItem with name,
 * description, image, price and goods type, appended to the activity's items. Message 1001 is then
 * sent to the activity's handler to signal the additions. Failures leave the list untouched.
 */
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
        StoreResponse response = (StoreResponse) data;
        for (StoreResponse.StoreList item : response.data.lists) {
            activity.items.add(activity.new StoreItem(item.name, item.desc, item.img_url, item.price, item.goods_type));
        }
        activity.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(int code, String msg) {
    }

}
