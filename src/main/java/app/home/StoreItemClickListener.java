/*
 * Handles a tap on one store row. It compares the cached user's gold with the item's price and
 * shows a low-balance toast when the user is short. Otherwise it sends a spend request with the
 * item's gold value and type, and StoreBuyCallback reports the outcome.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import com.velmerio.home.StoreListActivity;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import user.status.UserStatusCache;

public class StoreItemClickListener implements View.OnClickListener {
    public final StoreListActivity.StoreAdapter adapter;
    public final int position;

    public StoreItemClickListener(StoreListActivity.StoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The balance is read from the cached user status, so it reflects the last fetched value
        // rather than a fresh one.
        int gold = UserStatusCache.instance.getUserStatus().gold;
        StoreListActivity.StoreAdapter adapter1 = adapter;
        int price = adapter1.items.get(position).getPrice();
        // An equal balance is enough: with gold 50 and price 50, the spend request is sent.
        if (gold < price) {
            Toast.makeText(adapter1.activity, "功德币不足", Toast.LENGTH_LONG).show();
        } else {
            AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),
                    adapter.items.get(position).getGold(),
                    adapter.items.get(position).getType(),
                    0,
                    new StoreBuyCallback(StoreItemClickListener.this));
        }
    }
}
