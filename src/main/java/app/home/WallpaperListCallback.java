package app.home;

import android.os.Looper;

import com.velmerio.sdk.WallpaperResponse;
import com.velmerio.sdk.bean.UserStatus;

import app.net.ResultCallback;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Fills the wallpaper list from the server and caches the usable items.
 */
public class WallpaperListCallback implements ResultCallback {
    public final WallpaperFragment owner;

    public WallpaperListCallback(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override // app.net.ResultCallback
    public void onSuccess(Object data, UserStatus userStatus) {
        // The list changes on the UI thread, where the grid reads it and ad cells go in.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.owner.handler.post(() -> onSuccess(data, userStatus));
            return;
        }
        WallpaperResponse response = (WallpaperResponse) data;
        // The list is replaced, not appended, so repeat loads do not duplicate entries.
        this.owner.items.clear();
        for (WallpaperResponse.WallpaperList list : response.data.lists) {
            this.owner.items.add(this.owner.new WallpaperItem(list.img_url, list.id, list.wallpaper_type, list.name, list.desc));
        }
        // Ad cells loaded before this list go back at their indices, in ascending order.
        for (int position : new TreeSet<>(this.owner.adMores.keySet())) {
            if (position <= this.owner.items.size()) {
                this.owner.items.add(position, this.owner.new WallpaperItem("", 0, 6, "", ""));
            }
        }
        ConfigCache cache = ConfigCache.instance;
        ArrayList<WallpaperFragment.WallpaperItem> items = this.owner.items;
        // Items of type 6 are left out of the cache
        ArrayList<WallpaperFragment.WallpaperItem> list = new ArrayList<>();
        for (WallpaperFragment.WallpaperItem item : items) {
            if (item.viewType != 6) {
                // The map is keyed by image URL, so duplicate URLs keep the last id.
                cache.names.put(item.imageUrl, item.position);
                list.add(item);
            }
        }
        cache.items = list;
        // Message 1001 tells the fragment the list is ready to draw.
        this.owner.handler.sendEmptyMessage(1001);
    }

    @Override // app.net.ResultCallback
    public void onFail(int code, String info) {
    }
}
