package app.home;

import com.velmerio.sdk.WallpaperResponse;
import com.velmerio.sdk.bean.UserStatus;

import app.net.ResultCallback;

import java.util.ArrayList;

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
        WallpaperResponse response = (WallpaperResponse) data;
        // The list is replaced, not appended, so repeat loads do not duplicate entries.
        this.owner.items.clear();
        for (WallpaperResponse.WallpaperList list : response.data.lists) {
            this.owner.items.add(this.owner.new WallpaperItem(list.img_url, list.id, list.wallpaper_type, list.name, list.desc));
        }
        ConfigCache cache = ConfigCache.instance;
        ArrayList<WallpaperFragment.WallpaperItem> items = this.owner.items;
        // Items of type 6 are left out of the cache
        ArrayList<WallpaperFragment.WallpaperItem> list = new ArrayList<>();
        for (WallpaperFragment.WallpaperItem item : items) {
            if (item.wallpaperType != 6) {
                // The map is keyed by image URL, so duplicate URLs keep the last id.
                cache.wallpaperMap.put(item.imgUrl, item.id);
                list.add(item);
            }
        }
        cache.wallpaperList = list;
        // Message 1001 tells the fragment the list is ready to draw.
        this.owner.handler.sendEmptyMessage(1001);
    }

    @Override // app.net.ResultCallback
    public void onFail(int code, String info) {
    }
}
