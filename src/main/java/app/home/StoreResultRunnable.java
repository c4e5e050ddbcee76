/*
 * Shows a purchase's outcome on the store screen. A response code of 1 counts as success and
 * toasts the bought item's title; any other code toasts the server message.
 */
package app.home;

import android.widget.Toast;

import com.velmerio.home.StoreListActivity;
import com.velmerio.sdk.ResponseData;

public class StoreResultRunnable implements Runnable {
    public final StoreBuyCallback callback;
    public final ResponseData data;

    public StoreResultRunnable(StoreBuyCallback callback, ResponseData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.code == 1) {
            // StoreBuyCallback already runs this runnable on the UI thread, so runOnUiThread here
            // runs the toast immediately.
            callback.listener.adapter.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoreListActivity activity = callback.listener.adapter.activity;
                    StoreListActivity.StoreAdapter adapter = callback.listener.adapter;
                    // The title is looked up by the row position captured when the item was
                    // tapped.
                    Toast.makeText(activity, adapter.items.get(callback.listener.position).getTitle(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            callback.listener.adapter.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of throwing.
                    Toast.makeText(callback.listener.adapter.activity, "" + data.message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
